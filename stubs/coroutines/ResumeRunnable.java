// Stand-in for the coroutine library's delayed resume: the runnable a dispatcher posts to resume a continuation.
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResumeRunnable implements Runnable {
    public final Continuation continuation;

    public ResumeRunnable(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
