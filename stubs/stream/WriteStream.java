// Stand-in for the HTTP client's stream sink type; an okio sink that writes through its delegate.
package stream;

import okio.ForwardingSink;
import okio.Sink;

public class WriteStream extends ForwardingSink {
    public WriteStream(Sink delegate) {
        super(delegate);
    }
}
