// Stand-in for the camera pipe's capture session state: shutdown() shuts it down.
package pipe;

public final class CaptureSessionState {
    public boolean closed;

    public void shutdown() {
        closed = true;
    }
}
