// Stand-in for the Flutter embedding's method channel with the standard codec under its short names:
// b sets the call handler, a invokes a method toward Dart.
package q6;

import channel.IncomingCall;
import channel.MethodCallChannel;
import channel.StandardCallCodec;

import messaging.Messenger;

import plugin.MethodCallHandler;
import plugin.MethodResult;

public class r_2 extends MethodCallChannel {
    public r_2(Messenger messenger, String name) {
        super(messenger, name, StandardCallCodec.INSTANCE, null);
    }

    public void b(MethodCallHandler handler) {
        setHandler(handler);
    }

    public void a(String method, Object arguments, MethodResult callback) {
        messenger.send(name, codec.encodeCall(new IncomingCall(method, arguments)), null);
    }
}
