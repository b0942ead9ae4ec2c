// Stand-in for Kotlin's list helpers (kotlin.collections plus and toList).
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Lists {
    public static ArrayList concat(Collection first, Collection second) {
        ArrayList result = new ArrayList<>(first.size() + second.size());
        result.addAll(first);
        result.addAll(second);
        return result;
    }

    public static List toList(Iterable iterable) {
        ArrayList result = new ArrayList<>();
        for (Object item : iterable) {
            result.add(item);
        }
        return result;
    }
}
