// Stand-in for the Flutter embedding's method call (io.flutter.plugin.common.MethodCall); channel.IncomingCall joins it.
package plugin;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
