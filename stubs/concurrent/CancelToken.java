// Stand-in for the camera library's future completer (CallbackToFutureAdapter.Completer): set() sets the value,
// setCancelled() cancels, setException() fails.
package concurrent;

import future.PendingFuture;

public class CancelToken {
    public final PendingFuture future = new PendingFuture();
    public Object tag;

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setCancelled() {
        return future.cancel(true);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
