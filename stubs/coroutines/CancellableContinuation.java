// Stand-in for the coroutine library's cancellable continuation: hands on to the kotlinx one it wraps.
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;

public final class CancellableContinuation {
    public final kotlinx.coroutines.CancellableContinuation<Object> delegate;

    public CancellableContinuation(kotlinx.coroutines.CancellableContinuation<Object> delegate) {
        this.delegate = delegate;
    }

    public void resume(Object value) {
        delegate.resumeWith(value);
    }

    public void resumeWithException(Throwable error) {
        delegate.resumeWith(ResultKt.createFailure(error));
    }

    public void cancel(CancellationException cause) {
        delegate.cancel(cause);
    }
}
