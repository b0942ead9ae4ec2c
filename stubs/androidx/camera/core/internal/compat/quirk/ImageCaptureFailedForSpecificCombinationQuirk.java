// Stand-in for CameraX's device quirk (androidx.camera.core.internal.compat.quirk): image capture fails
// with some stream combinations on the listed devices.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class ImageCaptureFailedForSpecificCombinationQuirk {
    static final List<String> MODELS = Arrays.asList("pixel 4a", "pixel 4a (5g)", "pixel 5", "pixel 5a");

    public static boolean load() {
        return "google".equalsIgnoreCase(Build.BRAND) && MODELS.contains(Build.MODEL.toLowerCase());
    }
}
