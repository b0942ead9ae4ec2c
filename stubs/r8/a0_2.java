// Stand-in for the frame writer of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): RFC 7540 frames on an okio sink.
package r8;

import java.io.IOException;

import okio.BufferedSink;

public final class a0_2 {
    public final BufferedSink sink;
    private boolean closed;

    public a0_2(BufferedSink sink) {
        this.sink = sink;
    }

    // Acknowledges the peer's settings.
    public synchronized void a(d0_2 peerSettings) throws IOException {
        frame(0, 4, 1, 0);
        sink.flush();
    }

    public synchronized void b(int streamId, c_2 code) throws IOException {
        frame(4, 3, 0, streamId);
        sink.writeInt(code.a);
        sink.flush();
    }

    public synchronized void c(int lastStreamId, c_2 code) throws IOException {
        frame(8, 7, 0, 0);
        sink.writeInt(lastStreamId);
        sink.writeInt(code.a);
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
