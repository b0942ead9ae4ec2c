// Stand-in for CameraX's device quirk lookup (androidx.camera.core.internal.compat.quirk.DeviceQuirks):
// the quirks that apply to this device's Build, looked up by class.
package quirks;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    public static final QuirkRegistry INSTANCE = new QuirkRegistry();

    public Object get(Class type) {
        List<Object> quirks = new ArrayList<>();
        if (ImageCaptureFailedForSpecificCombinationQuirk.load()) {
            quirks.add(new ImageCaptureFailedForSpecificCombinationQuirk());
        }
        if (PreviewGreenTintQuirk.load()) {
            quirks.add(new PreviewGreenTintQuirk());
        }
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
