// Stand-in for the camera library's session config: g is its repeating capture config.
package k0;

public class d2_2 {
    public final t0_2 g;

    public d2_2(t0_2 g) {
        this.g = g;
    }
}
