// Stand-in for kotlinx.atomicfu's AtomicRef: b is the value, a its field updater, a(expect, update) a compare-and-set.
package z7;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class d_2 {
    public static final AtomicReferenceFieldUpdater<d_2, Object> a =
            AtomicReferenceFieldUpdater.newUpdater(d_2.class, Object.class, "b");
    public volatile Object b;

    public d_2(Object b) {
        this.b = b;
    }

    public boolean a(Object expect, Object update) {
        return a.compareAndSet(this, expect, update);
    }
}
