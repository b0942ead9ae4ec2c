package app.camera.device;

import android.hardware.camera2.CameraDevice;

/** An open attempt: the camera whose state is followed, and its device once open; both null when it failed. */
public final class OpenedCamera {
    public final CameraDevice device;
    public final CameraOpener.Camera camera;

    public OpenedCamera(CameraDevice device, CameraOpener.Camera camera) {
        this.device = device;
        this.camera = camera;
    }
}
