// Stand-in for CameraX's video stabilization mode (androidx.camera.core.impl.stabilization.StabilizationMode).
package stabilize;

public enum StabilizationMode {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW
}
