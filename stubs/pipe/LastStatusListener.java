// Stand-in for a camera pipe status listener that keeps the last value it was told.
package pipe;

public class LastStatusListener implements CameraStatusListener {
    public Object lastValue;

    @Override
    public void onCameraStatus(Object value) {
        lastValue = value;
    }
}
