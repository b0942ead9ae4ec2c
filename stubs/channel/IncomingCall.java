// Stand-in for the Flutter embedding's method call as the channel codecs decode it.
package channel;

public class IncomingCall extends plugin.MethodCall {
    public IncomingCall(String method, Object arguments) {
        super(method, arguments);
    }
}
