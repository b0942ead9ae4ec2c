// Stand-in for the Flutter embedding's method channel (io.flutter.plugin.common.MethodChannel): a handler
// is registered on the messenger as a Dispatcher that decodes each call with this channel's codec (the
// standard codec unless one is given); invokeMethod sends a method call toward Dart.
package channel;

import app.camera.bridge.Dispatcher;

import messaging.Messenger;

import plugin.MethodResult;

import support.TaskQueue;

public class MethodCallChannel {
    public final Messenger messenger;
    public final String name;
    public final CallCodec codec;
    public final TaskQueue taskQueue;

    public MethodCallChannel(Messenger messenger, String name, CallCodec codec, TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public MethodCallChannel(Messenger messenger, String name) {
        this(messenger, name, StandardCallCodec.INSTANCE, null);
    }

    public void setHandler(CallHandler handler) {
        messenger.setMessageHandler(name, new Dispatcher(14, this, handler), taskQueue);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.send(name, codec.encodeCall(new IncomingCall(method, arguments)), null);
    }
}
