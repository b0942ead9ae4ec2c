// Stand-in for the Flutter embedding's message codec (io.flutter.plugin.common.MessageCodec).
package channel;

import java.nio.ByteBuffer;

public interface Codec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
