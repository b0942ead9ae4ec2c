// Stand-in for camera-pipe's auto-white-balance state (androidx.camera.camera2.pipe.AwbState), in CONTROL_AWB_STATE order.
package pipe;

public enum AwbState {
    INACTIVE,
    SEARCHING,
    CONVERGED,
    LOCKED
}
