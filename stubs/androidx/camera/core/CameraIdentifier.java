// Stand-in for the camera library's camera identifier.
package androidx.camera.core;

public class CameraIdentifier {
    public final String id;

    public CameraIdentifier(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CameraIdentifier{" + id + "}";
    }
}
