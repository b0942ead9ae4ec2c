// Stand-in for CameraX's CameraDeviceSetupCompat for one camera: reads the camera's characteristics from the manager.
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class CameraDeviceSetupCompat {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraDeviceSetupCompat(CameraManager manager, String cameraId) throws CameraAccessException {
        this.cameraId = cameraId;
        this.characteristics = manager.getCameraCharacteristics(cameraId);
    }
}
