package app.camera.device;

import android.hardware.camera2.CameraDevice;

/** Camera state once the device is open. */
public final class CameraOpened {
    public final CameraDevice device;

    public CameraOpened(CameraDevice device) {
        this.device = device;
    }
}
