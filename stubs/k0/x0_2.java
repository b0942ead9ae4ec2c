// Stand-in for the camera library's surface output entry: a is its deferrable surface.
package k0;

public class x0_2 {
    public final androidx.camera.core.impl.DeferrableSurface a;

    public x0_2(androidx.camera.core.impl.DeferrableSurface a) {
        this.a = a;
    }
}
