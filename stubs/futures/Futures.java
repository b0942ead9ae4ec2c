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
                completer.set(source.get());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
    }
}
