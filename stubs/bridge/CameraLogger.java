// Stand-in for the camera library's logger under its camera-pipe name: util.CameraLog, with the pipe's "CXCP" error check.
package bridge;

import android.util.Log;

import util.CameraLog;

public class CameraLogger extends CameraLog {
    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static boolean isErrorEnabled() {
        return isLoggable(Log.ERROR, "CXCP");
    }
}
