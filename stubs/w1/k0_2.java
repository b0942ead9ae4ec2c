// Stand-in for androidx.datastore.core's ReadException state: the last read failed.
package w1;

public final class k0_2 extends r0_2 {
    public final Throwable b;

    public k0_2(Throwable b, int a) {
        super(a);
        this.b = b;
    }
}
