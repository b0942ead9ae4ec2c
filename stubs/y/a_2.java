// Stand-in for the camera pipe's camera extensions info: the extensions a camera supports.
package y;

import java.util.List;

public final class a_2 {
    public final List<Integer> a;

    public a_2(List<Integer> a) {
        this.a = a;
    }
}
