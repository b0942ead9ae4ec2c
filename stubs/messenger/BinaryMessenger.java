// Stand-in for the Flutter embedding's binary messenger (io.flutter.plugin.common.BinaryMessenger).
package messenger;

import java.nio.ByteBuffer;

import support.TaskQueue;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * Flutter's no-argument makeBackgroundTaskQueue() overload is absent here.
     */
    TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);

    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);
}
