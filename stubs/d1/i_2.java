// Stand-in for the camera library's future completer: a() sets the value, b() cancels, c() fails.
package d1;

import future.PendingFuture;

public class i_2 {
    public final PendingFuture future = new PendingFuture();
    public Object tag;

    public boolean a(Object value) {
        return future.set(value);
    }

    public boolean b() {
        return future.cancel(true);
    }

    public boolean c(Throwable error) {
        return future.setException(error);
    }
}
