// Stand-in for CameraX's app config lookup (androidx.camera.core.CameraXConfig from the application context).
package config;

import android.content.Context;

public class AppCameraConfig {
    public final Context context;

    public AppCameraConfig(Context context) {
        this.context = context;
    }

    public static AppCameraConfig fromContext(Context context) {
        return new AppCameraConfig(context.getApplicationContext());
    }
}
