// Stand-in for CameraX's high-speed session resolver (androidx.camera.core.internal.HighSpeedResolver):
// the camera's high-speed video sizes, read once.
package highspeed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import camcore.CameraDetails;
import kotlin.Lazy;
import kotlin.LazyKt;

public class HighSpeedResolver {
    public static final Range<Integer> DEFAULT_FRAME_RATE = new Range<>(120, 120);

    public final Lazy supportedSizes;

    public HighSpeedResolver(CameraDetails camera) {
        supportedSizes = LazyKt.lazy(() -> {
            StreamConfigurationMap map = camera.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return map == null ? new ArrayList<Size>() : new ArrayList<>(Arrays.asList(map.getHighSpeedVideoSizes()));
        });
    }

    /** The sizes that every list holds, in the first list's order. */
    public static Iterable commonSizes(List<List> sizeLists) {
        ArrayList common = new ArrayList<>();
        if (!sizeLists.isEmpty()) {
            common.addAll(sizeLists.get(0));
            for (List sizes : sizeLists) {
                common.retainAll(sizes);
            }
        }
        return common;
    }
}
