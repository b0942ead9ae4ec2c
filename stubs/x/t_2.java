// Stand-in for the camera pipe's CameraMetadata: reads a camera's characteristics.
package x;

import android.hardware.camera2.CameraCharacteristics;

public final class t_2 {
    public final CameraCharacteristics a;

    public t_2(CameraCharacteristics a) {
        this.a = a;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return a.get(key);
    }
}
