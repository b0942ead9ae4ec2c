// Stand-in for CameraX's use case capture type (androidx.camera.core.impl.UseCaseConfigFactory.CaptureType).
package group;

public enum UseCaseType {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    IMAGE_ANALYSIS
}
