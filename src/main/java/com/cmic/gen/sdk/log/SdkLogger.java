/*
 * Wraps android.util.Log so that error, debug and info messages are written only while a static
 * flag, off by default, is on. Every tag gets the "CMCC-SDK:" prefix, and a null message prints as
 * "null".
 */
package com.cmic.gen.sdk.log;

import android.util.Log;

/**
 * 日志类
 */

public class SdkLogger {
    private final static SdkLogger instance;
    /**
     * Shared by all callers, so one setEnabled call switches logging for every caller at once.
     */
    private static boolean enabled;

    static {
        instance = new SdkLogger();
        enabled = false;
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e("CMCC-SDK:" + tag, "" + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("CMCC-SDK:" + tag, "" + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("CMCC-SDK:" + tag, "" + msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        SdkLogger.enabled = enabled;
    }
}
