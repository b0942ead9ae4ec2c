// Stand-in for the HTTP/2 error codes of the HTTP client (okhttp's HTTP/2 layer), with their RFC 7540 values.
package okhttp.http2;

public enum ErrorCode {
    PROTOCOL_ERROR(1);

    public final int httpCode;

    ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
