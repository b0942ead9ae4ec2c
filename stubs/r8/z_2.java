// Stand-in for a stream of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer): its send window and its reset.
package r8;

import java.io.IOException;

public final class z_2 {
    public final int id;
    public final r_2 connection;
    public long e;
    public c_2 errorCode;

    public z_2(int id, r_2 connection) {
        this.id = id;
        this.connection = connection;
        this.e = connection.r.a();
    }

    public void c(c_2 code, IOException cause) throws IOException {
        synchronized (this) {
            if (errorCode != null) {
                return;
            }
            errorCode = code;
            notifyAll();
        }
        synchronized (connection) {
            connection.b.remove(id);
        }
        connection.w.b(id, code);
    }
}
