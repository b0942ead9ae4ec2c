// Stand-in for CameraX's SessionConfig.ErrorListener.
package cameracore;

public interface SessionErrorListener {
    void onError(CameraStateValue sessionConfig, SessionErrorType error);
}
