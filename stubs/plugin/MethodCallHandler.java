// Stand-in for the Flutter embedding's method call handler under another name: a channel hands it the
// decoded call and the reply result, which are also a MethodCall and a MethodResult.
package plugin;

import channel.CallResult;
import channel.IncomingCall;

public interface MethodCallHandler extends channel.CallHandler {
    void onMethodCall(MethodCall call, MethodResult result);

    @Override
    default void onMethodCall(IncomingCall call, CallResult result) {
        onMethodCall((MethodCall) call, (MethodResult) result);
    }
}
