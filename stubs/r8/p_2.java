// Stand-in for the listener of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer); the connection's owner hands it in.
package r8;

import java.io.IOException;

public interface p_2 {
    void a(r_2 connection, d0_2 settings);

    void b(z_2 stream) throws IOException;
}
