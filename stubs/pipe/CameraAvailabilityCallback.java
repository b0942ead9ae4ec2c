// Stand-in for the camera pipe's availability callback: keeps the ids of the cameras now available.
package pipe;

import android.hardware.camera2.CameraManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final Set<String> available = new LinkedHashSet<>();

    @Override
    public synchronized void onCameraAvailable(String cameraId) {
        available.add(cameraId);
    }

    @Override
    public synchronized void onCameraUnavailable(String cameraId) {
        available.remove(cameraId);
    }
}
