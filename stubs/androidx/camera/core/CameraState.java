// Stand-in for the camera library's camera state: type is its type.
package androidx.camera.core;

public class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public final Type type;

    public CameraState(Type type) {
        this.type = type;
    }
}
