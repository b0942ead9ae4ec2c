// Stand-in for the camera library's async function: maps a value to a future.
package futures;

import future.PendingFuture;

public interface AsyncFunction {
    PendingFuture apply(Object input);
}
