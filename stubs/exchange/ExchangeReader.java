// Stand-in for the HTTP client's response body source of an exchange: the response is done at its end or close.
package exchange;

import java.io.IOException;

import okio.Buffer;

public final class ExchangeReader extends stream.ReadStream {
    public final Exchange exchange;

    public ExchangeReader(Exchange exchange, stream.ReadStream delegate) {
        super(delegate);
        this.exchange = exchange;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (read == -1L) {
            exchange.responseDone = true;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        super.close();
        exchange.responseDone = true;
    }
}
