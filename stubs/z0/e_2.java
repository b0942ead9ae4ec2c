// Stand-in for CameraX's CameraDeviceSetupCompat factory: primary a and optional secondary b.
package z0;

public final class e_2 {
    public final c_2 a;
    public final c_2 b;

    public e_2(c_2 a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
