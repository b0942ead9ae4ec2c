/*
 * Robolectric tests that drive MainActivity and LiveLandscapeActivity through their Flutter method
 * channels, their start-up and their activity results. The call helper encodes a method call with
 * the standard codec and hands it to the activity engine's messenger as if Dart had sent it, then
 * returns the decoded reply. The idle helper moves the main looper's clock forward, so the delayed
 * title re-application can be checked on both sides of its exact millisecond. One test sets the
 * static EngineCache fields itself before starting the landscape screen, so it does not depend on
 * what other tests left there.
 */
package com.example.kuaibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Pair;

import app.camera.bridge.EngineCache;

import channel.IncomingCall;
import channel.StandardCallCodec;

import dart.DartMessenger;

import io.flutter.embedding.android.FlutterActivity;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import live.pdsdh.cn.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String ORIENTATION = "com.kuaibo/orientation";
    private static final String LIVE = "com.kuaibo/live_landscape";
    private static final StandardCallCodec CODEC = StandardCallCodec.INSTANCE;

    /**
     * The reply callback runs inside handleMessageFromDart, so out[0] is already set on return. A
     * null reply buffer becomes the string notImplemented, which keeps an unhandled method apart
     * from a success whose decoded result is null.
     */
    private static Object call(FlutterActivity activity, String channel, String method, Object args) throws Exception {
        // A one-element array lets the lambda write the reply; "no reply" stays only if the
        // callback never runs.
        Object[] out = {"no reply"};
        activity.delegate.engine.dartExecutor.dartMessenger.handleMessageFromDart(channel, CODEC.encodeCall(new IncomingCall(method, args)),
                reply -> out[0] = reply == null ? "notImplemented" : CODEC.decodeEnvelope(reply));
        return out[0];
    }

    /**
     * The landscape screen reads these two extras, role and arguments_json, to build its Dart
     * entrypoint arguments.
     */
    private static Intent landscapeIntent(String role, String argumentsJson) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveLandscapeActivity.class).putExtra("role", role)
                .putExtra("arguments_json", argumentsJson);
    }

    /**
     * Runs every main-looper task due within millis and advances the clock by that amount.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    // Task description with icon, title re-applied 800 ms after the channels.
    @Test
    public void startSetsTaskDescriptionAndReappliesTitleAfter800ms() {
        // Taken before setup so the wait below subtracts whatever looper time setup used. For
        // example, if setup advanced the clock 5 ms, idle gets 794 and lands exactly 799 ms after
        // start.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String name = activity.getString(R.string.app_name);
        ActivityManager.TaskDescription description = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals(name, description.getLabel());
        assertEquals(R.mipmap.launcher_icon, (int) ReflectionHelpers.callInstanceMethod(description, "getIconResource"));
        // A different title makes the later re-application visible.
        activity.setTitle("x");
        idle(start + 799 - SystemClock.uptimeMillis());
        assertEquals("x", activity.getTitle().toString());
        idle(1);
        assertEquals(name, activity.getTitle().toString());
    }

    // Lock and unlock on both screens; other modes portrait; other methods notImplemented.
    @Test
    public void orientationChannelLocksAndUnlocksOnBothScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (FlutterActivity activity : new FlutterActivity[]{main, Robolectric.buildActivity(LiveLandscapeActivity.class).setup().get()}) {
            assertNull(call(activity, ORIENTATION, "lockOrientation", Map.of("mode", "landscape")));
            // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, and -1 below is
            // SCREEN_ORIENTATION_UNSPECIFIED.
            assertEquals(6, activity.getRequestedOrientation());
            assertNull(call(activity, ORIENTATION, "unlockOrientation", null));
            assertEquals(-1, activity.getRequestedOrientation());
        }
        // Only the exact mode "landscape" gives landscape; "landscapeLeft" falls through to 1,
        // SCREEN_ORIENTATION_PORTRAIT.
        assertNull(call(main, ORIENTATION, "lockOrientation", Map.of("mode", "landscapeLeft")));
        assertEquals(1, main.getRequestedOrientation());
        // Unlocking first resets to -1, so the 1 checked next comes from the null-argument lock
        // itself.
        call(main, ORIENTATION, "unlockOrientation", null);
        assertNull(call(main, ORIENTATION, "lockOrientation", null));
        assertEquals(1, main.getRequestedOrientation());
        assertEquals("notImplemented", call(main, ORIENTATION, "rotate", null));
    }

    // openLandscapeLive starts the landscape screen for 9001 with its extras or defaults.
    @Test
    public void openLandscapeLiveStartsTheLandscapeScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(call(main, LIVE, "openLandscapeLive", Map.of("role", "audience", "argumentsJson", "{\"roomId\":7}")));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        assertEquals(LiveLandscapeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("audience", started.intent.getStringExtra("role"));
        assertEquals("{\"roomId\":7}", started.intent.getStringExtra("arguments_json"));
        assertEquals(android.R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // With no arguments the defaults are role anchor and an empty JSON object.
        assertNull(call(main, LIVE, "openLandscapeLive", null));
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("anchor", started.intent.getStringExtra("role"));
        assertEquals("{}", started.intent.getStringExtra("arguments_json"));
        assertEquals("notImplemented", call(main, LIVE, "closeLandscapeLive", null));
    }

    // Black fading window, fresh engine from the cached group running landscapeMain, close.
    @Test
    public void landscapeScreenRunsLandscapeMainAndCloses() throws Exception {
        // The group is cleared so this start has to create one; a cached engine is planted to
        // check that the landscape screen destroys it and empties the slot.
        EngineCache.group = null;
        FlutterEngine cached = new FlutterEngine(RuntimeEnvironment.getApplication());
        EngineCache.engine = cached;
        LiveLandscapeActivity activity = Robolectric.buildActivity(LiveLandscapeActivity.class, landscapeIntent("audience", "{\"roomId\":7}"))
                .setup().get();
        assertTrue(cached.destroyed);
        assertNull(EngineCache.engine);
        // 0xFF000000 is opaque black.
        assertEquals(0xFF000000, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        DartExecutor.DartEntrypoint entrypoint = activity.delegate.engine.dartExecutor.entrypoint;
        assertEquals(FlutterInjector.instance().flutterLoader.flutterApplicationInfo.flutterAssetsDir, entrypoint.pathToBundle);
        assertEquals("package:kuaibo/landscape_main.dart", entrypoint.library);
        assertEquals("landscapeMain", entrypoint.function);
        // argumentsJson is parsed and nested as an object next to role, not embedded as a string,
        // after the landscape_live tag.
        assertEquals(List.of("landscape_live", "{\"role\":\"audience\",\"arguments\":{\"roomId\":7}}"), activity.delegate.engine.dartExecutor.arguments);
        FlutterEngineGroup group = EngineCache.group;
        // A second landscape screen must reuse the group the first one created rather than replace
        // it.
        Robolectric.buildActivity(LiveLandscapeActivity.class).setup();
        assertEquals(group, EngineCache.group);
        activity.setIntent(landscapeIntent("audience", "{roomId"));
        // Malformed arguments JSON is not caught: getDartEntrypointArgs throws JSONException.
        assertThrows(JSONException.class, activity::getDartEntrypointArgs);
        assertEquals("notImplemented", call(activity, LIVE, "openLandscapeLive", null));
        // Closing replies with success, finishes the activity and uses the fade_out exit
        // animation.
        assertNull(call(activity, LIVE, "closeLandscapeLive", null));
        assertTrue(activity.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    // A 9001 result tells Dart and re-applies the title 400 ms later; other codes do neither.
    @Test
    public void landscapeResultTellsDartAndReappliesTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the 800 ms start-up title task run first, so it cannot be mistaken for the
        // result-driven one.
        idle(800);
        DartMessenger messenger = main.delegate.engine.dartExecutor.dartMessenger;
        // Only messages sent after this count are examined.
        int sent = messenger.sentToDart.size();
        main.setTitle("x");
        // A request code other than 9001 sends nothing and leaves the title alone, even after 400
        // ms.
        shadowOf(main).callOnActivityResult(9002, Activity.RESULT_OK, null);
        idle(400);
        assertEquals("x", main.getTitle().toString());
        assertEquals(sent, messenger.sentToDart.size());
        // The result code does not matter; a cancelled 9001 result still notifies Dart.
        shadowOf(main).callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
        Pair<String, ByteBuffer> message = messenger.sentToDart.get(sent);
        assertEquals(LIVE, message.first);
        IncomingCall closed = CODEC.decodeCall(message.second);
        assertEquals("onLandscapeLiveClosed", closed.method);
        assertNull(closed.arguments);
        // The title is still "x" at 399 ms and becomes the app name at 400 ms.
        idle(399);
        assertEquals("x", main.getTitle().toString());
        idle(1);
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
    }
}
