// Stand-in for a stream of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): its send window and its reset.
package okhttp.http2;

import java.io.IOException;

public final class Http2Stream {
    public final int id;
    public final Http2Connection connection;
    public long writeBytesMaximum;
    public ErrorCode errorCode;

    public Http2Stream(int id, Http2Connection connection) {
        this.id = id;
        this.connection = connection;
        this.writeBytesMaximum = connection.peerSettings.getInitialWindowSize();
    }

    public void close(ErrorCode code, IOException cause) throws IOException {
        synchronized (this) {
            if (errorCode != null) {
                return;
            }
            errorCode = code;
            notifyAll();
        }
        synchronized (connection) {
            connection.streams.remove(id);
        }
        connection.writer.rstStream(id, code);
    }
}
