// Stand-in for the coroutine library's delayed resume: the runnable a dispatcher posts to resume a continuation.
package a1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class b_2 implements Runnable {
    public final Continuation a;

    public b_2(Continuation a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.resumeWith(Unit.INSTANCE);
    }
}
