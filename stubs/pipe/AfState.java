// Stand-in for camera-pipe's auto-focus state (androidx.camera.camera2.pipe.AfState), in CONTROL_AF_STATE order.
package pipe;

public enum AfState {
    INACTIVE,
    PASSIVE_SCAN,
    PASSIVE_FOCUSED,
    ACTIVE_SCAN,
    LOCKED_FOCUSED,
    LOCKED_NOT_FOCUSED,
    PASSIVE_UNFOCUSED
}
