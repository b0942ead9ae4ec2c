// Stand-in for the camera pipe's status monitor: e are its listeners.
package y;

import java.util.ArrayList;
import java.util.List;

public final class c0_2 {
    public final List<q1_2> e = new ArrayList<>();
}
