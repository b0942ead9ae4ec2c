// Stand-in for the HTTP client's request body sink of an exchange: holds the body to its content length
// (-1 for none) and marks the request done on close.
package exchange;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;

public final class ExchangeWriter extends stream.WriteStream {
    public final Exchange exchange;
    public final long contentLength;
    public long bytesWritten;

    public ExchangeWriter(Exchange exchange, stream.WriteStream delegate, long contentLength) {
        super(delegate);
        this.exchange = exchange;
        this.contentLength = contentLength;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (contentLength != -1L && bytesWritten + byteCount > contentLength) {
            throw new ProtocolException("expected " + contentLength + " bytes but received " + (bytesWritten + byteCount));
        }
        super.write(source, byteCount);
        bytesWritten += byteCount;
    }

    @Override
    public void close() throws IOException {
        super.close();
        exchange.requestDone = true;
    }
}
