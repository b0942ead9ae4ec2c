// Stand-in for the HTTP/2 error codes of the HTTP client (okhttp's HTTP/2 layer), with their RFC 7540 values.
package r8;

public enum c_2 {
    PROTOCOL_ERROR(1);

    public final int a;

    c_2(int a) {
        this.a = a;
    }
}
