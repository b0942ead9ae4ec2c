// Stand-in for the coroutine library's completable deferred: completes the kotlinx deferred it holds.
package coroutines;

public class CompletableDeferredImpl extends JobSupport implements CompletableDeferred, Deferred {
    public boolean complete(Object value) {
        return delegate.complete(value);
    }

    public boolean completeExceptionally(Throwable error) {
        return delegate.completeExceptionally(error);
    }

    public Object getCompletedInternal() {
        return delegate.getCompleted();
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal();
    }
}
