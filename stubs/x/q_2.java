// Stand-in for the camera pipe's CameraId: b(id) is its text form.
package x;

import app.camera.CameraIdFormatter;

public final class q_2 {
    public static String b(String cameraId) {
        return CameraIdFormatter.format(cameraId);
    }
}
