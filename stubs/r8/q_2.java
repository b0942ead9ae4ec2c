// Stand-in for the frame reader task of the HTTP client's HTTP/2 connection (okhttp's HTTP/2 layer).
package r8;

public final class q_2 {
    public final r_2 b;

    public q_2(r_2 b) {
        this.b = b;
    }
}
