// Stand-in for the camera library's already-completed future.
package futures;

import future.PendingFuture;

public class ImmediateFuture extends PendingFuture {
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture(null);

    public ImmediateFuture(Object value) {
        set(value);
    }
}
