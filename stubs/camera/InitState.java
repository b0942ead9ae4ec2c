// Stand-in for CameraX's init state (androidx.camera.core.CameraX.InternalInitState).
package camera;

public enum InitState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZING_ERROR,
    INITIALIZED,
    SHUTDOWN
}
