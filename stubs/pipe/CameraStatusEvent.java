// Stand-in for a camera pipe status event; value is the value it carries (a camera id).
package pipe;

public final class CameraStatusEvent {
    public final Object value;

    public CameraStatusEvent(Object value) {
        this.value = value;
    }
}
