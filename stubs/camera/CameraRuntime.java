// Stand-in for CameraX's runtime helper that cancels a pending initialization.
package camera;

import java.util.concurrent.Future;

public final class CameraRuntime {
    public static void cancel(Future pending) {
        if (pending != null) {
            pending.cancel(true);
        }
    }
}
