// Stand-in for the camera analyzer that tracks its pending results in w under the lock k.
package u;

import java.util.ArrayList;
import java.util.List;

public final class y1_2 {
    public final Object k = new Object();
    public final List<Object> w = new ArrayList<>();
}
