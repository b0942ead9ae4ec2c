// Stand-in for the camera pipe's camera manager holder: cameraManager is the system camera manager.
package pipe;

import android.hardware.camera2.CameraManager;

public final class CameraManagerHolder {
    public final CameraManager cameraManager;

    public CameraManagerHolder(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
