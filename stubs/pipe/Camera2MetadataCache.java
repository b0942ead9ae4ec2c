// Stand-in for the camera pipe's metadata cache: getCameraMetadata(id) reads a camera's metadata once from the camera manager.
package pipe;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.HashMap;
import java.util.Map;

public final class Camera2MetadataCache {
    public final CameraManager cameraManager;
    public final Map<String, CameraMetadata> cache = new HashMap<>();

    public Camera2MetadataCache(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public synchronized CameraMetadata getCameraMetadata(String cameraId) throws CameraAccessException {
        CameraMetadata metadata = cache.get(cameraId);
        if (metadata == null) {
            metadata = new CameraMetadata(cameraManager.getCameraCharacteristics(cameraId));
            cache.put(cameraId, metadata);
        }
        return metadata;
    }
}
