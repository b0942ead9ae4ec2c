package app.camera.bridge;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;

import pipe.CameraMetadata;

/** The 3A modes a camera's metadata lists as available. */
public final class ControlModes {
    public static List<Integer> availableAfModes(CameraMetadata metadata) {
        return modes(metadata.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES));
    }

    public static List<Integer> availableAwbModes(CameraMetadata metadata) {
        return modes(metadata.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES));
    }

    /** The preferred AE mode when available, else ON, else OFF. */
    public static Integer supportedAeMode(CameraMetadata metadata, int preferred) {
        List<Integer> available = modes(metadata.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES));
        if (available.contains(preferred)) {
            return preferred;
        }
        return available.contains(CaptureRequest.CONTROL_AE_MODE_ON)
                ? CaptureRequest.CONTROL_AE_MODE_ON : CaptureRequest.CONTROL_AE_MODE_OFF;
    }

    private static List<Integer> modes(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }
}
