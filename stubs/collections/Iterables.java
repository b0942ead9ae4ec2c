// Stand-in for Kotlin's collection helpers (kotlin.collections.collectionSizeOrDefault).
package collections;

import java.util.Collection;

public final class Iterables {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
