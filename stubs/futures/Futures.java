// Stand-in for the camera library's future utilities: hands a future's outcome on to a completer.
package futures;

import concurrent.CancelToken;
import future.PendingFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    public static void propagate(boolean propagateCancel, PendingFuture source, CancelToken completer, Executor executor) {
        if (propagateCancel) {
            completer.future.addListener(() -> {
                if (completer.future.isCancelled()) {
                    source.cancel(true);
                }
            }, Runnable::run);
        }
        source.addListener(() -> {
            try {
                completer.a(source.get());
            } catch (CancellationException e) {
                completer.b();
            } catch (ExecutionException e) {
                completer.c(e.getCause());
            } catch (InterruptedException e) {
                completer.c(e);
            }
        }, executor);
    }
}
