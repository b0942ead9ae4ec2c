// Stand-in for okio's output stream sink as the share plugin's copy of okio names it; hands on to the served okio.
package z8;

import java.io.OutputStream;

import okio.ForwardingSink;
import okio.Okio;
import okio.Timeout;

public final class k_2 extends ForwardingSink {
    private final u_2 timeout;

    public k_2(OutputStream out, u_2 timeout) {
        super(Okio.sink(out));
        this.timeout = timeout;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }
}
