// Stand-in for the Flutter embedding's binary message handler (BinaryMessenger.BinaryMessageHandler).
package channel;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, messaging.ReplyCallback reply) throws IOException;
}
