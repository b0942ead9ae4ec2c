// Stand-in for CameraX's SessionConfig: the session's surfaces, those of its repeating request, and its error listener.
package cameracore;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;

public final class CameraStateValue {
    public final List<DeferrableSurface> surfaces;
    public final Repeating repeatingConfig;
    public final SessionErrorListener errorListener;

    public CameraStateValue(List<DeferrableSurface> surfaces, List<DeferrableSurface> repeatingSurfaces, SessionErrorListener errorListener) {
        this.surfaces = surfaces;
        this.repeatingConfig = new Repeating(repeatingSurfaces);
        this.errorListener = errorListener;
    }

    /**
     * Returns the stored list itself, where CameraX's SessionConfig returns an unmodifiable list.
     */
    public List<DeferrableSurface> getSurfaces() {
        return surfaces;
    }

    public static final class Repeating {
        public final List<DeferrableSurface> surfaces;

        public Repeating(List<DeferrableSurface> surfaces) {
            this.surfaces = surfaces;
        }
    }
}
