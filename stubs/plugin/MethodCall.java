// Stand-in for the Flutter embedding's method call (io.flutter.plugin.common.MethodCall); channel.IncomingCall joins it.
package plugin;

import java.util.Map;

import org.json.JSONObject;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        if (arguments == null) {
            return null;
        } else if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        } else if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).isNull(key) ? null : ((JSONObject) arguments).opt(key);
        }
        throw new ClassCastException();
    }
}
