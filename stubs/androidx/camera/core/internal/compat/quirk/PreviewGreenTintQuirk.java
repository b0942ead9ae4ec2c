// Stand-in for CameraX's device quirk (androidx.camera.core.internal.compat.quirk): the preview shows a
// green tint on the listed devices.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

public class PreviewGreenTintQuirk {
    public static boolean load() {
        return "motorola".equalsIgnoreCase(Build.BRAND) && "moto e20".equalsIgnoreCase(Build.MODEL);
    }
}
