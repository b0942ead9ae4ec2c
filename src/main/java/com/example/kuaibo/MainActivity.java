/*
 * Hosts the portrait Flutter screen: it locks portrait orientation on create and keeps the task
 * title and icon current on create and resume. configureFlutterEngine wires the orientation and
 * live_landscape method channels to MultiCallback handlers, keeps the live_landscape channel in
 * methodChannel, and posts a DelayedRunnable 800 ms later. When a result with request code 9001
 * comes back, Dart is told through onLandscapeLiveClosed and another DelayedRunnable runs 400 ms
 * later.
 */
package com.example.kuaibo;

import messaging.Messenger;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.camera.MultiCallback;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;

import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.embedding.engine.dart.DartExecutor;

import helpers.DelayedRunnable;

import live.pdsdh.cn.R;

import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import channel.MethodCallChannel;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Stays null until configureFlutterEngine() runs, so onActivityResult checks it first.
     */
    public MethodCallChannel methodChannel;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        
        if (!delegate.isFlutterEngineFromHost) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }

        DartExecutor dartExecutor = flutterEngine.dartExecutor;
        Messenger binaryMessenger = dartExecutor.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "getBinaryMessenger(...)");
        
        MethodCallChannel orientationChannel = new MethodCallChannel(binaryMessenger, "com.kuaibo/orientation");
        orientationChannel.setHandler(new MultiCallback(13, this));

        // Same channel name as the landscape screen uses, but with MultiCallback number 14. It is
        // also stored in the field so that onActivityResult can call into Dart.
        MethodCallChannel methodChannel = new MethodCallChannel(dartExecutor.binaryMessenger, "com.kuaibo/live_landscape");
        methodChannel.setHandler(new MultiCallback(14, this));
        this.methodChannel = methodChannel;

        // Runs on the main thread 800 ms after the engine is configured. The second
        // DelayedRunnable argument is 0 here and 1 in onActivityResult.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 0), 800L);
    }

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    public final void updateTaskDescription() {
        String appName = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        setTitle(appName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The constructor taking an icon resource exists only from Android P.
            setTaskDescription(new ActivityManager.TaskDescription(appName, R.mipmap.launcher_icon));
        } else {
            setTaskDescription(new ActivityManager.TaskDescription(appName));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code get the extra handling; all other results stop at
        // the superclass.
        if (requestCode == 9001) {
            MethodCallChannel methodChannel = this.methodChannel;
            if (methodChannel != null) {
                // Sends no arguments and passes no result callback, so Dart is notified and no
                // reply is read.
                methodChannel.invokeMethod("onLandscapeLiveClosed", null, null);
            }
            // Posted on the main looper to run 400 ms after the notification.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 1), 400L);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateTaskDescription();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applied again on every resume, so the title and task entry are restored after returning
        // from another activity.
        updateTaskDescription();
    }
}
