// Stand-in for the camera library's callback-to-future adapter: the resolver gets a completer of a new future.
package bridge;

import concurrent.CancelToken;
import concurrent.Executable;
import future.PendingFuture;

public final class FutureFactory {
    public static PendingFuture create(Executable resolver) {
        return create((d1.j_2) completer -> resolver.execute((CancelToken) completer));
    }

    public static PendingFuture create(d1.j_2 resolver) {
        CancelToken completer = new CancelToken();
        try {
            completer.tag = resolver.k(completer);
        } catch (Exception e) {
            completer.c(e);
        }
        return completer.future;
    }
}
