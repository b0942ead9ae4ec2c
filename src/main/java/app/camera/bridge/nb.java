package app.camera.bridge;

import android.util.Log;

import g6.c_2;

/**
 * Generated-plugin registration: hands the engine to the generated registrant when the app has one.
 */
public final class nb {
    public static void a(c_2 flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant").getDeclaredMethod("registerWith", c_2.class).invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.w("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
                    + ") but could not find or invoke the GeneratedPluginRegistrant.");
        }
    }
}
