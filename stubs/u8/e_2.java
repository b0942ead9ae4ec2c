// Stand-in for the HTTP client's platform logger (okhttp's platform layer), logging through android.util.Log.
package u8;

import android.util.Log;

public class e_2 {
    public static final e_2 a = new e_2();

    public void j(int level, String message, Throwable t) {
        Log.println(level, "OkHttp", t == null ? message : message + "\n" + Log.getStackTraceString(t));
    }
}
