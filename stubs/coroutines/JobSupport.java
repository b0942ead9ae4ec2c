// Stand-in for the coroutine library's job: hands on to kotlinx.coroutines' CompletableDeferred.
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferredKt;

public class JobSupport {
    public final kotlinx.coroutines.CompletableDeferred<Object> delegate = CompletableDeferredKt.CompletableDeferred(null);

    public Object invokeOnCompletion(Function1 handler) {
        return delegate.invokeOnCompletion(handler);
    }

    public void cancel(CancellationException cause) {
        delegate.cancel(cause);
    }
}
