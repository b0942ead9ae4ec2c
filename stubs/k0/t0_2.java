// Stand-in for the camera library's capture config: template type c (-1 when unset), expected frame rate range a().
package k0;

import android.util.Range;

public class t0_2 {
    public static final Range<Integer> UNSPECIFIED = new Range<>(0, 0);
    public final int c;
    public final Range<Integer> range;

    public t0_2(int c, Range<Integer> range) {
        this.c = c;
        this.range = range;
    }

    public Range<Integer> a() {
        return range;
    }
}
