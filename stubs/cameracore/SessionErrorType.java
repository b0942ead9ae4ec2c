// Stand-in for CameraX's SessionConfig.SessionError.
package cameracore;

public enum SessionErrorType {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
