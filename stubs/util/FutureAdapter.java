// Stand-in for CameraX's callback-to-future adapter (androidx.concurrent.futures.CallbackToFutureAdapter);
// hands on to the library's future factory.
package util;

import bridge.FutureFactory;
import concurrent.Executable;
import future.PendingFuture;

public final class FutureAdapter {
    public static PendingFuture getFuture(Executable resolver) {
        return FutureFactory.create(resolver);
    }
}
