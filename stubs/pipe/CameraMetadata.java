// Stand-in for the camera pipe's CameraMetadata: reads a camera's characteristics.
package pipe;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraMetadata {
    public final CameraCharacteristics characteristics;

    public CameraMetadata(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
