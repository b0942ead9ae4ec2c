// Stand-in for the camera library's image output config: target rotation, app target rotation, target resolution.
package k0;

public class g1_2 extends s2 {
    public static final String m0 = "camerax.core.imageOutput.targetRotation";
    public static final String n0 = "camerax.core.imageOutput.appTargetRotation";
    public static final String p0 = "camerax.core.imageOutput.targetResolution";

    public g1_2(camcore.OptionBundle a) {
        super(a);
    }

    public int z(int defaultValue) {
        return (Integer) e(m0, defaultValue);
    }
}
