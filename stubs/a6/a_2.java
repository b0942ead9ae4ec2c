// Stand-in for CameraX's CameraControl.OperationCanceledException: an operation the camera could not run.
package a6;

public final class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
