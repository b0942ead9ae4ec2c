// Stand-in for CameraX's DeferrableSurface: a surface with a use count that can be closed.
package androidx.camera.core.impl;

import android.view.Surface;

public class DeferrableSurface {
    public final Surface surface;
    public int useCount;
    public boolean closed;

    public DeferrableSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public synchronized void incrementUseCount() throws SurfaceClosedException {
        // This throws whenever the surface is closed, while CameraX throws only when a closed
        // surface's use count has already reached zero.
        if (closed) {
            throw new SurfaceClosedException("Surface is closed.", this);
        }
        useCount++;
    }

    public synchronized void decrementUseCount() {
        if (useCount == 0) {
            throw new IllegalStateException("Use count is already zero.");
        }
        useCount--;
    }

    public synchronized void close() {
        closed = true;
    }

    public static final class SurfaceClosedException extends Exception {
        public final DeferrableSurface surface;

        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
            this.surface = surface;
        }
    }
}
