// Stand-in for okio's input stream source as the share plugin's copy of okio names it; hands on to the served okio.
package z8;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Okio;
import okio.Source;

public final class j_2 {
    private final Source source;
    private final u_2 timeout;

    public j_2(InputStream in, u_2 timeout) {
        this.source = Okio.source(in);
        this.timeout = timeout;
    }

    // Reads at most byteCount bytes into sink; -1 at the end of the stream.
    public long s(long byteCount, Buffer sink) throws IOException {
        timeout.throwIfReached();
        return source.read(sink, byteCount);
    }

    public void close() throws IOException {
        source.close();
    }
}
