// Stand-in for the camera library's dynamic range: an encoding and a bit depth; a() tells 10-bit HDR.
package e0;

public class d0_2 {
    public static final int SDR = 1;
    public final int encoding;
    public final int bitDepth;

    public d0_2(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public boolean a() {
        return encoding != SDR && bitDepth == 10;
    }

    @Override
    public String toString() {
        return "DynamicRange@" + encoding + "/" + bitDepth;
    }
}
