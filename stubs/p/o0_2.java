// Stand-in for the camera pipe's selection options: a are the cameras to choose from.
package p;

import java.util.List;

public final class o0_2 {
    public final List a;

    public o0_2(List a) {
        this.a = a;
    }
}
