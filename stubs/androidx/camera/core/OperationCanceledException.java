// Stand-in for CameraX's CameraControl.OperationCanceledException: an operation the camera could not run.
package androidx.camera.core;

public final class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
