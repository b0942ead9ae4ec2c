// Stand-in for androidx.datastore.core's Final state: the store is closed for good.
package w1;

public final class i0_2 extends r0_2 {
    public final Throwable b;

    public i0_2(Throwable b) {
        super(Integer.MAX_VALUE);
        this.b = b;
    }
}
