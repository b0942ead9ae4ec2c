// Stand-in for CameraX's CameraDeviceSetupCompat provider: cameraManager is the camera manager that setups are made from.
package camera;

import android.hardware.camera2.CameraManager;

public final class CameraDeviceSetupCompatProvider {
    public final CameraManager cameraManager;

    public CameraDeviceSetupCompatProvider(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
