// Stand-in for the frame writer of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): RFC 7540 frames on an okio sink.
package okhttp.http2;

import java.io.IOException;

import okio.BufferedSink;

public final class Http2Writer {
    public final BufferedSink sink;
    private boolean closed;

    public Http2Writer(BufferedSink sink) {
        this.sink = sink;
    }

    // Acknowledges the peer's settings.
    public synchronized void applyAndAckSettings(Settings peerSettings) throws IOException {
        // peerSettings is ignored here, whereas OkHttp's writer first applies its max frame size
        // and header table size.
        frame(0, 4, 1, 0);
        sink.flush();
    }

    public synchronized void rstStream(int streamId, ErrorCode code) throws IOException {
        frame(4, 3, 0, streamId);
        sink.writeInt(code.httpCode);
        sink.flush();
    }

    public synchronized void goAway(int lastStreamId, ErrorCode code) throws IOException {
        frame(8, 7, 0, 0);
        sink.writeInt(lastStreamId);
        sink.writeInt(code.httpCode);
        sink.flush();
    }

    public synchronized void close() throws IOException {
        closed = true;
        sink.close();
    }

    private void frame(int length, int type, int flags, int streamId) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        sink.writeByte(length >>> 16 & 0xff).writeByte(length >>> 8 & 0xff).writeByte(length & 0xff);
        sink.writeByte(type).writeByte(flags).writeInt(streamId & 0x7fffffff);
    }
}
