// Stand-in for the camera pipe's graph controller: startLocked starts it while its lock is held.
package processing;

public final class GraphController {
    public final Object lock = new Object();
    public boolean started;

    public void startLocked() {
        started = true;
    }
}
