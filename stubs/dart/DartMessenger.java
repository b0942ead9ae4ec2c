// Stand-in for the Flutter engine's Dart messenger. There is no Dart VM: handlers registered per channel
// name are kept in a plain map, a caller plays Dart through handleMessageFromDart, and what the app sends
// toward Dart is recorded and answered as Dart answers a channel it doesn't listen on (null).
package dart;

import android.util.Pair;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.MessageHandler;
import messaging.ReplyCallback;
import messenger.BinaryMessageHandler;
import messenger.BinaryReply;
import messenger.TaskQueueOptions;
import support.TaskQueue;

public class DartMessenger implements messaging.Messenger {
    public final Map<String, MessageHandler> handlers = new HashMap<>();
    public final List<Pair<String, ByteBuffer>> sentToDart = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sentToDart.add(new Pair<>(channel, message));
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, (MessageHandler) handler, null);
    }

    @Override
    public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
        return new TaskQueue() {};
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, (MessageHandler) handler, taskQueue);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void handleMessageFromDart(String channel, ByteBuffer message, ReplyCallback reply) throws IOException {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
