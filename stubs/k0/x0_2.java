// Stand-in for the camera library's surface output entry: a is its deferrable surface.
package k0;

public class x0_2 {
    public final y0_2 a;

    public x0_2(y0_2 a) {
        this.a = a;
    }
}
