// Stand-in for the camera pipe's capture request tags; b is the empty set of tags.
package u;

import java.util.Collections;
import java.util.Map;

public final class d1_2 {
    public static final d1_2 b = new d1_2(Collections.emptyMap());
    public final Map<Object, Object> a;

    public d1_2(Map<Object, Object> a) {
        this.a = a;
    }
}
