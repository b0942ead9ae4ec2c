// Stand-in for the camera library's validating session config builder: merges session configs, highest template and one frame rate range.
package k0;

import android.util.Range;

public class c2_2 {
    private int template = -1;
    private Range<Integer> range = t0_2.UNSPECIFIED;
    private boolean valid = true;

    public void a(d2_2 config) {
        t0_2 capture = config.g;
        template = Math.max(template, capture.c);
        Range<Integer> other = capture.a();
        if (!other.equals(t0_2.UNSPECIFIED)) {
            if (range.equals(t0_2.UNSPECIFIED)) {
                range = other;
            } else if (!range.equals(other)) {
                valid = false;
            }
        }
    }

    public boolean c() {
        return valid;
    }

    public d2_2 b() {
        if (!valid) {
            throw new IllegalArgumentException("Unsupported session configuration combination");
        }
        return new d2_2(new t0_2(template, range));
    }
}
