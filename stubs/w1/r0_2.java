// Stand-in for androidx.datastore.core's State: a is the version that the cache compares.
package w1;

public abstract class r0_2 {
    public final int a;

    public r0_2(int a) {
        this.a = a;
    }
}
