// Stand-in for the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): its streams, peer settings, writer and task queue.
package okhttp.http2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp.concurrent.TaskQueue;

public final class Http2Connection {
    public final Listener listener;
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    public final String connectionName;
    public final TaskQueue settingsListenerQueue;
    public Settings peerSettings = new Settings();
    public final Http2Writer writer;
    public ErrorCode shutdown;

    public Http2Connection(String connectionName, Listener listener, Http2Writer writer, TaskQueue settingsListenerQueue) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        this.settingsListenerQueue = settingsListenerQueue;
    }

    // Sends GOAWAY with the connection code, resets every stream with the stream code and closes the writer.
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        Http2Stream[] streams;
        int lastStreamId = 0;
        synchronized (writer) {
            synchronized (this) {
                if (shutdown != null) {
                    return;
                }
                shutdown = connectionCode;
                streams = this.streams.values().toArray(new Http2Stream[0]);
                for (int id : this.streams.keySet()) {
                    lastStreamId = Math.max(lastStreamId, id);
                }
            }
            try {
                writer.goAway(lastStreamId, connectionCode);
            } catch (IOException ignored) {
            }
        }
        for (Http2Stream stream : streams) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }

    // The listener of the connection; the connection's owner hands it in.
    public interface Listener {
        void onSettings(Http2Connection connection, Settings settings);

        void onStream(Http2Stream stream) throws IOException;
    }

    // The frame reader task of the connection.
    public static final class ReaderRunnable {
        public final Http2Connection connection;

        public ReaderRunnable(Http2Connection connection) {
            this.connection = connection;
        }
    }
}
