// Stand-in for the camera pipe's metadata cache: d(id) reads a camera's metadata once from the camera manager.
package y;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.HashMap;
import java.util.Map;

import x.t_2;

public final class j1_2 {
    public final CameraManager a;
    public final Map<String, t_2> b = new HashMap<>();

    public j1_2(CameraManager a) {
        this.a = a;
    }

    public synchronized t_2 d(String cameraId) throws CameraAccessException {
        t_2 metadata = b.get(cameraId);
        if (metadata == null) {
            metadata = new t_2(a.getCameraCharacteristics(cameraId));
            b.put(cameraId, metadata);
        }
        return metadata;
    }
}
