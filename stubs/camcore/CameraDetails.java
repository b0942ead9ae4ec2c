// Stand-in for CameraX's camera info (androidx.camera.core.impl.CameraInfoInternal), read from the
// camera's CameraCharacteristics.
package camcore;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import camerainternal.CameraInfoInternal;

public class CameraDetails implements CameraInfoInternal {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraDetails(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    public String getCameraId() {
        return cameraId;
    }

    public Rect getSensorRect() {
        return characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    public List<Size> getSupportedResolutions(int format) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Sizes come straight from the characteristics' stream map, without the per-device output
        // size corrections that CameraX applies to this list.
        Size[] sizes = map == null ? null : map.getOutputSizes(format);
        return sizes == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(sizes));
    }

    private boolean hasStabilizationMode(int mode) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (modes != null) {
            for (int available : modes) {
                if (available == mode) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isPreviewStabilizationSupported() {
        return hasStabilizationMode(CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION);
    }

    @Override
    public boolean isVideoStabilizationSupported() {
        return hasStabilizationMode(CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON);
    }
}
