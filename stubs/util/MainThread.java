// Stand-in for CameraX's thread helper (androidx.camera.core.impl.utils.Threads.isMainThread).
package util;

import android.os.Looper;

public final class MainThread {
    public static boolean isCurrent() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
