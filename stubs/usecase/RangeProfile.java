// Stand-in for CameraX's dynamic range (androidx.camera.core.DynamicRange): encoding and bit depth; is10BitHdr() tells 10-bit HDR.
package usecase;

public class RangeProfile {
    public static final RangeProfile SDR = new RangeProfile(1, 8);
    public static final RangeProfile HDR = new RangeProfile(3, 10);

    public final int encoding;
    public final int bitDepth;

    public RangeProfile(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    /**
     * Unlike CameraX, which also requires a fully specified range, this counts an unspecified
     * encoding at 10 bits.
     */
    public boolean is10BitHdr() {
        return encoding != SDR.encoding && bitDepth == 10;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RangeProfile && ((RangeProfile) other).encoding == encoding && ((RangeProfile) other).bitDepth == bitDepth;
    }

    @Override
    public int hashCode() {
        return encoding * 31 + bitDepth;
    }

    @Override
    public String toString() {
        return "DynamicRange@" + encoding + "/" + bitDepth + "bit";
    }
}
