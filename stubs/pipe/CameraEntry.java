// Stand-in for CameraX's camera (androidx.camera.core.impl.CameraInternal) as its repository sees it; the
// device itself is not rebuilt, so a release completes at once.
package pipe;

import future.PendingFuture;

public class CameraEntry {
    public final String cameraId;
    public final PendingFuture releaseFuture = new PendingFuture();

    public CameraEntry(String cameraId) {
        this.cameraId = cameraId;
    }

    public PendingFuture release() {
        releaseFuture.set(null);
        return releaseFuture;
    }
}
