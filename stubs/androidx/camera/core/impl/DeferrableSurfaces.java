// Stand-in for CameraX's DeferrableSurfaces: use counts of a list of surfaces, all or none.
package androidx.camera.core.impl;

import java.util.List;

public final class DeferrableSurfaces {
    public static void incrementAll(List<DeferrableSurface> surfaces) throws DeferrableSurface.SurfaceClosedException {
        int done = 0;
        try {
            for (DeferrableSurface surface : surfaces) {
                surface.incrementUseCount();
                done++;
            }
        } catch (DeferrableSurface.SurfaceClosedException e) {
            decrementAll(surfaces.subList(0, done));
            throw e;
        }
    }

    public static void decrementAll(List<DeferrableSurface> surfaces) {
        for (DeferrableSurface surface : surfaces) {
            surface.decrementUseCount();
        }
    }
}
