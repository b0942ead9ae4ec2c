// Stand-in for the coroutine library's job: hands on to kotlinx.coroutines' CompletableDeferred.
package a8;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public class p1_2 {
    public final CompletableDeferred<Object> a = CompletableDeferredKt.CompletableDeferred(null);

    public Object q(Function1 handler) {
        return a.invokeOnCompletion(handler);
    }

    public void s(CancellationException cause) {
        a.cancel(cause);
    }
}
