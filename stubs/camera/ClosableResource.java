// Stand-in for a CameraX resource that a failed-future callback closes.
package camera;

public class ClosableResource implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
