// Stand-in for the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): its streams, peer settings, writer and task queue.
package r8;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class r_2 {
    public final p_2 a;
    public final Map<Integer, z_2> b = new LinkedHashMap<>();
    public final String c;
    public final n8.c_2 j;
    public d0_2 r = new d0_2();
    public final a0_2 w;
    public c_2 shutdown;

    public r_2(String c, p_2 a, a0_2 w, n8.c_2 j) {
        this.c = c;
        this.a = a;
        this.w = w;
        this.j = j;
    }

    // Sends GOAWAY with the connection code, resets every stream with the stream code and closes the writer.
    public void a(c_2 connectionCode, c_2 streamCode, IOException cause) {
        z_2[] streams;
        int lastStreamId = 0;
        synchronized (w) {
            synchronized (this) {
                if (shutdown != null) {
                    return;
                }
                shutdown = connectionCode;
                streams = b.values().toArray(new z_2[0]);
                for (int id : b.keySet()) {
                    lastStreamId = Math.max(lastStreamId, id);
                }
            }
            try {
                w.c(lastStreamId, connectionCode);
            } catch (IOException ignored) {
            }
        }
        for (z_2 stream : streams) {
            try {
                stream.c(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
        try {
            w.close();
        } catch (IOException ignored) {
        }
    }
}
