// Stand-in for the camera pipe's camera manager holder: c is the system camera manager.
package y;

import android.hardware.camera2.CameraManager;

public final class v0_2 {
    public final CameraManager c;

    public v0_2(CameraManager c) {
        this.c = c;
    }
}
