// Stand-in for the HTTP client's exchange (okhttp's connection layer): one request and response on a connection,
// done when both of its bodies are.
package exchange;

import okio.Sink;
import okio.Source;

import stream.ReadStream;
import stream.WriteStream;

public final class Exchange {
    public final Connection connection;
    public boolean requestDone;
    public boolean responseDone;

    public Exchange(Connection connection) {
        this.connection = connection;
    }

    public static final class Connection implements stream.DuplexStream {
        private final Source source;
        private final Sink sink;

        public Connection(Source source, Sink sink) {
            this.source = source;
            this.sink = sink;
        }

        public Connection streams() {
            return this;
        }

        @Override
        public ReadStream source() {
            return new ReadStream(source);
        }

        @Override
        public WriteStream sink() {
            return new WriteStream(sink);
        }
    }
}
