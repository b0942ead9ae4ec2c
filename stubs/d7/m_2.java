// Stand-in for the Kotlin collection builders under their short names; kotlin.collections does the work.
package d7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    public static List e(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
