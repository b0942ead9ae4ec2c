// Stand-in for Kotlin's shared empty list (kotlin.collections.EmptyList).
package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class NoItems extends AbstractList implements RandomAccess {
    public static final NoItems INSTANCE = new NoItems();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
