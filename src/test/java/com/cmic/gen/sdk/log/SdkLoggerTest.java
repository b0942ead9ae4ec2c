/*
 * Checks that SdkLogger writes to logcat under the tag prefix CMCC-SDK: only while enabled, at
 * error, debug and info levels, and that a null message is logged as null.
 */
package com.cmic.gen.sdk.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkLoggerTest {
    @Test
    public void logsAtLevelsOnlyWhileEnabled() {
        SdkLogger.error("A", "off");
        SdkLogger.setEnabled(true);
        SdkLogger.error("A", "e");
        SdkLogger.debug("A", null);
        SdkLogger.info("A", "i");
        SdkLogger.setEnabled(false);
        SdkLogger.info("A", "off");
        StringBuilder logs = new StringBuilder();
        // Concatenates each entry's level and message so a single string comparison checks order,
        // levels and texts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMCC-SDK:A")) logs.append(item.type).append(item.msg);
        assertEquals(Log.ERROR + "e" + Log.DEBUG + "null" + Log.INFO + "i", logs.toString());
    }
}
