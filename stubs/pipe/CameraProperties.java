// Stand-in for the camera pipe's CameraProperties: the camera id and its metadata; get(key) reads one value.
package pipe;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraProperties {
    public final String cameraId;
    public final CameraMetadata metadata;

    public CameraProperties(String cameraId, CameraMetadata metadata) {
        this.cameraId = cameraId;
        this.metadata = metadata;
    }

    public Object get(CameraCharacteristics.Key key) {
        return metadata.get(key);
    }
}
