// Stand-in for a Flutter embedding class that forwards each call to target. Kind 0 is the Dart executor's binary
// messenger: every message call goes to the DartMessenger in target. Kind 5 is a surface producer callback
// for the surface request in target: when the surface is cleaned up, the request is told none will come.
package embedding;

import channel.MessageHandler;

import dart.DartMessenger;

import io.flutter.view.TextureRegistry;

import java.nio.ByteBuffer;

import messenger.BinaryMessageHandler;
import messenger.BinaryReply;
import messenger.TaskQueueOptions;

import support.TaskQueue;

public class Forwarder implements messaging.Messenger, TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public Forwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        ((DartMessenger) target).send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        ((DartMessenger) target).send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        ((DartMessenger) target).setMessageHandler(channel, handler);
    }

    @Override
    public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
        return ((DartMessenger) target).makeBackgroundTaskQueue(options);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        ((DartMessenger) target).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue) {
        ((DartMessenger) target).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void onSurfaceCleanup() {
        ((androidx.camera.core.SurfaceRequest) target).willNotProvideSurface();
    }

    @Override
    public void onSurfaceAvailable() {
    }
}
