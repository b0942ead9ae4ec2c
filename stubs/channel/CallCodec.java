// Stand-in for the Flutter embedding's method codec (io.flutter.plugin.common.MethodCodec).
package channel;

import java.nio.ByteBuffer;

public interface CallCodec extends Codec {
    ByteBuffer encodeCall(IncomingCall call);

    IncomingCall decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails);

    /**
     * Has no code or details, unlike Flutter's encodeErrorEnvelopeWithStacktrace.
     */
    ByteBuffer encodeError(String errorMessage, String stackTrace);

    Object decodeEnvelope(ByteBuffer envelope);
}
