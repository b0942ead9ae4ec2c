// Stand-in for the camera library's camera identifier.
package e0;

public class r_2 {
    public final String id;

    public r_2(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CameraIdentifier{" + id + "}";
    }
}
