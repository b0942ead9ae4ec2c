// Stand-in for CameraX's internal camera info (androidx.camera.core.impl.CameraInfoInternal): what the
// feature checks ask of a camera.
package camerainternal;

public interface CameraInfoInternal {
    boolean isPreviewStabilizationSupported();

    boolean isVideoStabilizationSupported();
}
