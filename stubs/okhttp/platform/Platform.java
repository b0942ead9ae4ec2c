// Stand-in for the HTTP client's platform logger (okhttp's platform layer), logging through android.util.Log.
package okhttp.platform;

import android.util.Log;

public class Platform {
    public static final Platform platform = new Platform();

    public void log(int level, String message, Throwable t) {
        Log.println(level, "OkHttp", t == null ? message : message + "\n" + Log.getStackTraceString(t));
    }
}
