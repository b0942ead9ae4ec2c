// Stand-in for kotlin.collections' EmptyList; a is its one instance.
package d7;

import java.util.Collections;
import java.util.List;

public final class t_2 {
    public static final List a = Collections.emptyList();
}
