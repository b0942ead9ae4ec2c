// Stand-in for the crash-report SDK's logger (io.sentry.ILogger); by default it writes to the Android log.
package io.sentry;

import android.util.Log;

public interface ILogger {
    default void log(String message) {
        Log.d("Sentry", message);
    }
}
