// Stand-in for a closable camera session or lifecycle: close() marks it closed.
package usecase;

public class Session {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
