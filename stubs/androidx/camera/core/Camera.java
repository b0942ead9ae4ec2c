// Stand-in for the camera library's camera: getCameraInfo() is its info.
package androidx.camera.core;

public class Camera {
    public final CameraInfo info;

    public Camera(CameraInfo info) {
        this.info = info;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }
}
