// Stand-in for androidx.datastore.core's Data state: a value read at version a.
package w1;

public final class c_2 extends r0_2 {
    public final Object b;

    public c_2(Object b, int a) {
        super(a);
        this.b = b;
    }
}
