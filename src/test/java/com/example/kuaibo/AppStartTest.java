/*
 * Launches MainActivity through Robolectric and checks that it requests portrait orientation, is
 * titled with app_name, and has registered both app method channels on its Dart messenger.
 */
package com.example.kuaibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: Robolectric, the host, launches MainActivity as Android would; this prints what the
// screen holds (README's start command runs this test alone).
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void mainActivityStartsPortraitWithTitleAndChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Channel names are the keys of the messenger's handler map.
        Set<String> channels = activity.delegate.engine.dartExecutor.dartMessenger.handlers.keySet();
        System.out.println("title: " + activity.getTitle());
        System.out.println("requested orientation: " + activity.getRequestedOrientation());
        // A TreeSet sorts the names so the printed order is stable.
        System.out.println("channels: " + new java.util.TreeSet<>(channels));
        // 1 is Android's portrait orientation constant.
        assertEquals(1, activity.getRequestedOrientation());
        assertEquals(activity.getString(live.pdsdh.cn.R.string.app_name), activity.getTitle().toString());
        assertTrue(channels.contains("com.kuaibo/orientation"));
        assertTrue(channels.contains("com.kuaibo/live_landscape"));
    }
}
