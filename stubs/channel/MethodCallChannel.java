// Stand-in for the Flutter embedding's method channel (io.flutter.plugin.common.MethodChannel): a handler
// is registered on the messenger as a Dispatcher that decodes each call with this channel's codec.
package channel;

import app.camera.bridge.Dispatcher;

import messaging.Messenger;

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

    public void setHandler(CallHandler handler) {
        messenger.setMessageHandler(name, new Dispatcher(14, this, handler), taskQueue);
    }
}
