// Stand-in for the HTTP client's request body sink of an exchange: marks the request done on close.
package exchange;

import java.io.IOException;

public final class ExchangeWriter extends stream.WriteStream {
    public final Exchange exchange;

    public ExchangeWriter(Exchange exchange, stream.WriteStream delegate, long contentLength) {
        super(delegate);
        this.exchange = exchange;
    }

    @Override
    public void close() throws IOException {
        super.close();
        exchange.requestDone = true;
    }
}
