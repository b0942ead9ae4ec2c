// Stand-in for kotlin.collections' CollectionsKt: F is toList, a copy of the collection.
package d7;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class l_2 {
    public static List F(Collection items) {
        return new ArrayList<>(items);
    }
}
