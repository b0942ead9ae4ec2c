// Stand-in for CameraX's CameraDeviceSetupCompat provider: a is the camera manager that setups are made from.
package z0;

import android.hardware.camera2.CameraManager;

public final class c_2 {
    public final CameraManager a;

    public c_2(CameraManager a) {
        this.a = a;
    }
}
