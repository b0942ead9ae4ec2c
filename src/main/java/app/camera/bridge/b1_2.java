package app.camera.bridge;

/** Camera identifiers from system camera ids; a blank id is rejected. */
public final class b1_2 {
    public static androidx.camera.core.CameraIdentifier a(String cameraId, Object compatibilityId, Object cameraInfo) {
        if (cameraId == null || cameraId.trim().isEmpty()) {
            throw new IllegalArgumentException("Camera id is blank: \"" + cameraId + "\"");
        }
        return new androidx.camera.core.CameraIdentifier(cameraId);
    }
}
