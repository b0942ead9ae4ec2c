// Stand-in for kotlinx.atomicfu's AtomicRef: value is the value, VALUE_UPDATER its field updater, compareAndSet(expect, update) a compare-and-set.
package kotlinx.atomicfu;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicRef {
    public static final AtomicReferenceFieldUpdater<AtomicRef, Object> VALUE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AtomicRef.class, Object.class, "value");
    public volatile Object value;

    public AtomicRef(Object value) {
        this.value = value;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return VALUE_UPDATER.compareAndSet(this, expect, update);
    }
}
