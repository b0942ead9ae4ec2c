/*
 * Hosts a Flutter screen for the landscape live view. The launching intent's role and
 * arguments_json extras are packed into one JSON string that becomes the Dart entry arguments.
 * provideFlutterEngine destroys any engine left in the static EngineCache. It then creates and
 * runs a new engine from the cached group, using the landscapeMain entry point and those
 * arguments. configureFlutterEngine wires the orientation and live_landscape method channels to
 * MultiCallback handlers bound to this activity, while the window uses a black background, texture
 * rendering, fade transitions and a refreshed task title.
 */
package com.example.kuaibo;

import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import app.camera.MultiCallback;

import kotlin.collections.CollectionsKt;

import app.camera.bridge.EngineCache;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;

import io.flutter.embedding.engine.dart.DartExecutor;

import helpers.TaskDescriptionHelper;

import java.util.List;

import io.flutter.FlutterInjector;

import live.pdsdh.cn.R;

import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import org.json.JSONObject;

import channel.MethodCallChannel;

import kotlin.jvm.internal.Intrinsics;

public final class LiveLandscapeActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final List getDartEntrypointArgs() {
        // The JSONObject constructors throw the checked JSONException; sneakyThrow rethrows it
        // unchanged even though getDartEntrypointArgs() declares no exceptions.
        try {
            String role = getIntent().getStringExtra("role");
            if (role == null) {
                role = "anchor";
            }

            // Without the extra, "{}" is parsed, so arguments is always an object; malformed JSON
            // makes getDartEntrypointArgs() throw.
            String argumentsJson = getIntent().getStringExtra("arguments_json");
            if (argumentsJson == null) {
                argumentsJson = "{}";
            }

            JSONObject innerArguments = new JSONObject(argumentsJson);
            // With no role extra and arguments_json {"id":5}, this builds a string such as
            // {"role":"anchor","arguments":{"id":5}}.
            JSONObject launchArguments = new JSONObject();
            launchArguments.put("role", role);
            launchArguments.put("arguments", innerArguments);

            String json = launchArguments.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            // Dart receives two strings: the mode name "landscape_live" first, then the JSON
            // payload.
            return CollectionsKt.listOf("landscape_live", json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final FlutterEngine provideFlutterEngine(FlutterActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The arguments are built first, so malformed arguments_json throws before any cached
        // engine is destroyed.
        List buildArguments = getDartEntrypointArgs();

        // The group is created once and kept in the static cache for later launches. It is built
        // on the application context, not this activity, so it can outlive the screen.
        if (EngineCache.group == null) {
            EngineCache.group = new FlutterEngineGroup(context.getApplicationContext(), null);
        }

        // The cached engine is not reused: destroy() is called on it and the slot is cleared before a
        // new engine is built from the group.
        FlutterEngine flutterEngine = EngineCache.engine;
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        EngineCache.engine = null;
        
        FlutterEngineGroup engineGroup = EngineCache.group;
        // Non-null here because the branch above fills the slot when it is empty.
        Intrinsics.checkNotNull(engineGroup);

        FlutterEngineGroup.Options engineOptions = new FlutterEngineGroup.Options(context);
        // Runs the top-level landscapeMain function of package:kuaibo/landscape_main.dart from the
        // app's Flutter assets directory.
        engineOptions.dartEntrypoint = new DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader.flutterApplicationInfo.flutterAssetsDir, "package:kuaibo/landscape_main.dart", "landscapeMain");
        engineOptions.dartEntrypointArgs = buildArguments;

        return engineGroup.createAndRunEngine(engineOptions);
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        
        // When the host supplied the engine, plugin registration is left to the host, so plugins
        // are registered only here for an engine this activity created.
        if (!delegate.isFlutterEngineFromHost) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }

        DartExecutor dartExecutor = flutterEngine.dartExecutor;
        messaging.Messenger binaryMessenger = dartExecutor.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "getBinaryMessenger(...)");

        // Both channels use this engine's messenger. The same MultiCallback class serves each
        // channel with a different number: 13 for orientation and 12 for live_landscape.
        MethodCallChannel orientationChannel = new MethodCallChannel(binaryMessenger, "com.kuaibo/orientation");
        orientationChannel.setHandler(new MultiCallback(13, this));

        MethodCallChannel landscapeChannel = new MethodCallChannel(dartExecutor.binaryMessenger, "com.kuaibo/live_landscape");
        landscapeChannel.setHandler(new MultiCallback(12, this));
    }

    @Override
    public final RenderMode getRenderMode() {
        // Texture mode draws Flutter into a TextureView instead of a SurfaceView.
        return RenderMode.texture;
    }

    @Override
    public final void finish() {
        super.finish();
        // Called right after finish so that the closing transition fades instead of using the
        // default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    public final void updateTaskDescription() {
        String appName = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        setTitle(appName);
        // From Android P the description comes from TaskDescriptionHelper; older versions get a
        // title-only description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTaskDescription(TaskDescriptionHelper.createTaskDescription(appName));
        } else {
            setTaskDescription(new ActivityManager.TaskDescription(appName));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Opaque black, set before super.onCreate so the window never shows another background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        super.onCreate(bundle);
        // Fade-in on opening, matching the fade applied in finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        updateTaskDescription();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateTaskDescription();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the unchecked cast does nothing at run time and the original Throwable
        // is thrown as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
