// Stand-in for the camera pipe's CameraProperties: the camera id and its metadata; c(key) reads one value.
package y;

import android.hardware.camera2.CameraCharacteristics;

import x.t_2;

public final class s0_2 {
    public final String a;
    public final t_2 b;

    public s0_2(String a, t_2 b) {
        this.a = a;
        this.b = b;
    }

    public Object c(CameraCharacteristics.Key key) {
        return b.get(key);
    }
}
