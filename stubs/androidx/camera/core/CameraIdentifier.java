// Stand-in for the camera library's camera identifier; create makes one from a system camera id and rejects a blank id.
package androidx.camera.core;

public class CameraIdentifier {
    public final String id;

    public CameraIdentifier(String id) {
        this.id = id;
    }

    public static CameraIdentifier create(String cameraId, Object compatibilityId, Object cameraInfo) {
        if (cameraId == null || cameraId.trim().isEmpty()) {
            throw new IllegalArgumentException("Camera id is blank: \"" + cameraId + "\"");
        }
        return new CameraIdentifier(cameraId);
    }

    @Override
    public String toString() {
        return "CameraIdentifier{" + id + "}";
    }
}
