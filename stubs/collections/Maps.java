// Stand-in for Kotlin's map helpers (kotlin.collections mapCapacity and plus).
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    public static LinkedHashMap merge(Map first, Map second) {
        LinkedHashMap result = new LinkedHashMap<>(first);
        result.putAll(second);
        return result;
    }
}
