package app.camera.bridge;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated-plugin registration: hands the engine to the generated registrant when the app has one.
 */
public final class nb {
    public static void a(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant").getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.w("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
                    + ") but could not find or invoke the GeneratedPluginRegistrant.");
        }
    }
}
