// Stand-in for the camera library's image info: what is known about a frame besides its pixels.
package camerax;

public class ImageInfo {
    public final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
