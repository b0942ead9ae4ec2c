package app.lambdas;

/**
 * Receives the camera's reported state as an int, handed in by the scanner's caller.
 */
public interface CameraStateCallback {
    void invoke(int state);
}
