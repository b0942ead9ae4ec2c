// Stand-in for the HTTP client's stream source type; an okio source that reads through its delegate.
package stream;

import okio.ForwardingSource;
import okio.Source;

public class ReadStream extends ForwardingSource {
    public ReadStream(Source delegate) {
        super(delegate);
    }
}
