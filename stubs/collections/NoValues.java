// Stand-in for Kotlin's shared empty set (kotlin.collections.EmptySet).
package collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class NoValues extends AbstractSet {
    public static final NoValues INSTANCE = new NoValues();

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
