// Stand-in for a camera surface that is released and then reports its release through releaseCompleter.
package camera;

import android.view.Surface;

import future.PendingFuture;

public class SurfaceHandle {
    public final Surface surface;
    public final PendingFuture releaseCompleter = new PendingFuture();
    public boolean released;

    public SurfaceHandle(Surface surface) {
        this.surface = surface;
    }

    public void release() {
        if (surface != null) {
            surface.release();
        }
        released = true;
    }
}
