// Stand-in for the camera library's callback-to-future adapter: the resolver gets a completer of a new future.
package bridge;

import concurrent.CancelToken;
import concurrent.Executable;
import future.PendingFuture;

public final class FutureFactory {
    public static PendingFuture create(Executable resolver) {
        CancelToken completer = new CancelToken();
        try {
            completer.tag = resolver.execute(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
