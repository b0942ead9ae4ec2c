// Stand-in for the coroutine library's shared-pool dispatcher; hands on to the served kotlinx.coroutines dispatcher it wraps.
package pool;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public class PoolDispatcher extends CoroutineDispatcher {
    private final CoroutineDispatcher delegate;

    public PoolDispatcher(CoroutineDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        delegate.dispatch(context, block);
    }
}
