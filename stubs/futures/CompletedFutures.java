// Stand-in for the camera library's completed futures, as its named callers see them.
package futures;

import future.PendingFuture;

public final class CompletedFutures {
    public static final PendingFuture EMPTY = ImmediateFuture.NULL_FUTURE;
}
