// Stand-in for the camera library's camera error: an exception with a reason code.
package camerax;

public class CameraError extends Exception {
    public final int reason;

    public CameraError(int reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }
}
