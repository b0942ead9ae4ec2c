// Stand-in for a camera pipe status listener.
package pipe;

public interface CameraStatusListener {
    void onCameraStatus(Object value);
}
