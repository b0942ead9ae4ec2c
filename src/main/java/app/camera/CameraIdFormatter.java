package app.camera;

/** How the camera pipe names a camera id in its logs. */
public final class CameraIdFormatter {
    public static String format(String cameraId) {
        return "Camera-" + cameraId;
    }
}
