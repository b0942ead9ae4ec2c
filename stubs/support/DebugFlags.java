// Stand-in for the camera pipe's log level checks; hands on to Log.isLoggable for the "CXCP" tag.
package support;

import android.util.Log;

public final class DebugFlags {
    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
