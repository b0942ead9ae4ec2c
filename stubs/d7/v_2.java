// Stand-in for kotlin.collections' MapsKt: f is mapOf(pairs); hands on to the real one.
package d7;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class v_2 {
    public static Map f(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }
}
