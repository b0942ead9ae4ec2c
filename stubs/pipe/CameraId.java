// Stand-in for the camera pipe's CameraId: toString(id) is its text form.
package pipe;

import app.camera.CameraIdFormatter;

public final class CameraId {
    public static String toString(String cameraId) {
        return CameraIdFormatter.format(cameraId);
    }
}
