// Stand-in for kotlin.collections' listOf(element).
package listutil;

import java.util.Collections;
import java.util.List;

public final class StringLists {
    public static List of(Object element) {
        return Collections.singletonList(element);
    }
}
