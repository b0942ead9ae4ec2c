// Stand-in for the camera library's camera output state: d tells whether the camera can give YUV frames for the renderer.
package e0;

public class l_2 {
    public final boolean d;

    public l_2(boolean d) {
        this.d = d;
    }
}
