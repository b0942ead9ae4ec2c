// Stand-in for androidx.datastore.core's UnInitialized state; b is its one instance.
package w1;

public final class s0_2 extends r0_2 {
    public static final s0_2 b = new s0_2();

    private s0_2() {
        super(-1);
    }
}
