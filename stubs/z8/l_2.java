// Stand-in for okio's buffered sink as the share plugin's copy of okio names it; hands on to the served okio.
package z8;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public final class l_2 {
    public final Buffer b;
    private final BufferedSink sink;

    public l_2(Sink sink) {
        this.sink = Okio.buffer(sink);
        this.b = this.sink.getBuffer();
    }

    public void a() throws IOException {
        sink.emitCompleteSegments();
    }

    public void flush() throws IOException {
        sink.flush();
    }

    public void close() throws IOException {
        sink.close();
    }
}
