// Stand-in for the Flutter embedding's binary reply (BinaryMessenger.BinaryReply); messenger.BinaryReply joins it.
package messaging;

import java.nio.ByteBuffer;

public interface ReplyCallback {
    void reply(ByteBuffer reply);
}
