// Stand-in for Kotlin's map plus (kotlin.collections.MapsKt.plus), typed as the LinkedHashMap it builds.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    public static LinkedHashMap merge(Map first, Map second) {
        LinkedHashMap result = new LinkedHashMap<>(first);
        result.putAll(second);
        return result;
    }
}
