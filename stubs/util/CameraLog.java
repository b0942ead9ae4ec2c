// Stand-in for CameraX's logger (androidx.camera.core.Logger): tag-checked android.util.Log calls.
package util;

import android.util.Log;

public class CameraLog {
    public static String truncateTag(String tag) {
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }

    /**
     * Only Log.isLoggable decides; CameraX also passes levels at or above its minimum.
     */
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(truncateTag(tag), level);
    }

    public static boolean isDebugEnabled(String tag) {
        return isLoggable(Log.DEBUG, tag);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled(tag)) {
            Log.d(truncateTag(tag), message);
        }
    }

    public static void warn(String tag, String message, Throwable error) {
        if (isLoggable(Log.WARN, tag)) {
            Log.w(truncateTag(tag), message, error);
        }
    }
}
