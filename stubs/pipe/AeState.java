// Stand-in for camera-pipe's auto-exposure state (androidx.camera.camera2.pipe.AeState), in CONTROL_AE_STATE order.
package pipe;

public enum AeState {
    INACTIVE,
    SEARCHING,
    CONVERGED,
    LOCKED,
    FLASH_REQUIRED,
    PRECAPTURE
}
