// Stand-in for CameraX's surface config (androidx.camera.core.impl.SurfaceConfig): format and size class.
package camcore;

public class SurfaceSetting {
    public final int imageFormat;
    public final String sizeClass;
    public final StreamPurpose purpose;

    public SurfaceSetting(int imageFormat, String sizeClass, StreamPurpose purpose) {
        this.imageFormat = imageFormat;
        this.sizeClass = sizeClass;
        this.purpose = purpose;
    }
}
