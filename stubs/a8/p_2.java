// Stand-in for the coroutine library's completable deferred: completes the kotlinx deferred it holds.
package a8;

public class p_2 extends p1_2 implements o_2, f0_2 {
    public boolean O(Object value) {
        return a.complete(value);
    }

    public boolean b0(Throwable error) {
        return a.completeExceptionally(error);
    }

    public Object D() {
        return a.getCompleted();
    }

    @Override
    public Object e() {
        return D();
    }
}
