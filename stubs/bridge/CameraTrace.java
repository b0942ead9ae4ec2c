// Stand-in for the camera library's trace point: logs where it was reached.
package bridge;

import android.util.Log;

public final class CameraTrace {
    public static void trace() {
        Log.v("CameraTrace", String.valueOf(new Throwable().getStackTrace()[1]));
    }
}
