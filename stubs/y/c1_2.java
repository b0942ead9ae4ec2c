// Stand-in for the camera pipe's device setup source: its error listener c and the lazily made setup provider l.
package y;

import kotlin.Lazy;

public final class c1_2 {
    public final i1_2 c;
    public final Lazy l;

    public c1_2(i1_2 c, Lazy l) {
        this.c = c;
        this.l = l;
    }
}
