package com.example.kuaibo;

import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import app.camera.MultiCallback;

import kotlin.collections.CollectionsKt;

import app.camera.bridge.EngineCache;

import f6.d_2;
import f6.k0_2;

import g6.c_2;
import g6.g_2;
import g6.h_2;

import h6.a_2;
import h6.b_2;

import helpers.TaskDescriptionHelper;

import java.util.List;

import k6.e_2;

import live.pdsdh.cn.R;

import app.camera.bridge.nb;

import org.json.JSONObject;

import q6.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class LiveLandscapeActivity extends d_2 {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final List a() {
        // The JSONObject constructors throw the checked JSONException; sneakyThrow rethrows it
        // unchanged even though a() declares no exceptions.
        try {
            String role = getIntent().getStringExtra("role");
            if (role == null) {
                role = "anchor";
            }

            // Without the extra, "{}" is parsed, so arguments is always an object; malformed JSON
            // makes a() throw.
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
    public final c_2 b(d_2 baseFlutterActivity) {
        Intrinsics.checkNotNullParameter(baseFlutterActivity, "context");
        List buildArguments = a();

        // The group is created once and kept in EngineCache for later launches.
        if (EngineCache.group == null) {
            EngineCache.group = new h_2(baseFlutterActivity.getApplicationContext(), null);
        }

        // The cached engine is not reused: a() is called on it and the slot is cleared before a
        // new engine is built from the group.
        c_2 flutterEngine = EngineCache.engine;
        if (flutterEngine != null) {
            flutterEngine.a();
        }
        EngineCache.engine = null;
        
        h_2 engineGroup = EngineCache.group;
        Intrinsics.checkNotNull(engineGroup);

        g_2 engineOptions = new g_2(baseFlutterActivity);
        // The Dart side must keep the function landscapeMain in
        // package:kuaibo/landscape_main.dart.
        engineOptions.b = new a_2(((e_2) c4.c_2.C().b).d.b, "package:kuaibo/landscape_main.dart", "landscapeMain");
        engineOptions.d = buildArguments;

        return engineGroup.a(engineOptions);
    }

    @Override
    public final void c(c_2 flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        
        if (!b.g) {
            nb.a(flutterEngine);
        }

        b_2 dartExecutor = flutterEngine.b;
        a0.e_2 binaryMessenger = dartExecutor.e;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "getBinaryMessenger(...)");

        // Channel names must match the Dart side exactly.
        r_2 orientationChannel = new r_2(binaryMessenger, "com.kuaibo/orientation");
        orientationChannel.b(new MultiCallback(13, this));

        r_2 landscapeChannel = new r_2(dartExecutor.e, "com.kuaibo/live_landscape");
        landscapeChannel.b(new MultiCallback(12, this));
    }

    @Override
    public final k0_2 e() {
        return k0_2.texture;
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
