package com.example.kuaibo;

import android.app.ActivityManager;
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

import app.camera.bridge.nb;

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
            String str = getIntent().getStringExtra("arguments_json");
            if (str == null) {
                str = "{}";
            }

            JSONObject innerArguments = new JSONObject(str);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("role", role);
            jSONObject.put("arguments", innerArguments);

            String json = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            // With no extras the JSON is {"role":"anchor","arguments":{}}, sent after
            // "landscape_live".
            return CollectionsKt.listOf(new String[]{"landscape_live", json});
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final FlutterEngine provideFlutterEngine(FlutterActivity baseFlutterActivity) {
        Intrinsics.checkNotNullParameter(baseFlutterActivity, "context");
        List buildArguments = getDartEntrypointArgs();

        // The group is created once and kept in EngineCache for later launches.
        if (EngineCache.group == null) {
            EngineCache.group = new FlutterEngineGroup(baseFlutterActivity.getApplicationContext(), null);
        }

        // The cached engine is not reused: destroy() is called on it and the slot is cleared before a
        // new engine is built from the group.
        FlutterEngine flutterEngine = EngineCache.engine;
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        EngineCache.engine = null;
        
        FlutterEngineGroup engineGroup = EngineCache.group;
        Intrinsics.checkNotNull(engineGroup);

        FlutterEngineGroup.Options engineOptions = new FlutterEngineGroup.Options(baseFlutterActivity);
        // The Dart side must keep the function landscapeMain in
        // package:kuaibo/landscape_main.dart.
        engineOptions.dartEntrypoint = new DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader.flutterApplicationInfo.flutterAssetsDir, "package:kuaibo/landscape_main.dart", "landscapeMain");
        engineOptions.dartEntrypointArgs = buildArguments;

        return engineGroup.createAndRunEngine(engineOptions);
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        
        if (!delegate.isFlutterEngineFromHost) {
            nb.a(flutterEngine);
        }

        DartExecutor dartExecutor = flutterEngine.dartExecutor;
        messaging.Messenger binaryMessenger = dartExecutor.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "getBinaryMessenger(...)");

        // Channel names must match the Dart side exactly.
        MethodCallChannel orientationChannel = new MethodCallChannel(binaryMessenger, "com.kuaibo/orientation");
        orientationChannel.setHandler(new MultiCallback(13, this));

        MethodCallChannel landscapeChannel = new MethodCallChannel(dartExecutor.binaryMessenger, "com.kuaibo/live_landscape");
        landscapeChannel.setHandler(new MultiCallback(12, this));
    }

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public final void finish() {
        super.finish();
        // Uses the same fade pair as onCreate so opening and closing look alike.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    public final void updateTaskDescription() {
        String str = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        setTitle(str);
        if (Build.VERSION.SDK_INT >= 28) {
            setTaskDescription(TaskDescriptionHelper.createTaskDescription(str));
        } else {
            setTaskDescription(new ActivityManager.TaskDescription(str));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // -16777216 is 0xFF000000, opaque black, set before super.onCreate so the window never
        // shows another background.
        getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        super.onCreate(bundle);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        updateTaskDescription();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies title and task description whenever the activity returns to the foreground.
        updateTaskDescription();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
