// Stand-in for CameraX's use case config (androidx.camera.core.impl.UseCaseConfig): typed reads of its options.
package camcore;

import android.graphics.ImageFormat;
import android.util.Size;

import group.UseCaseType;

public class UseCaseSettings extends OptionBundle {
    public static final String SESSION_TYPE = "camerax.core.useCase.sessionType";
    public static final String TARGET_FRAME_RATE = "camerax.core.useCase.targetFrameRate";
    public static final String STRICT_FRAME_RATE = "camerax.core.useCase.isStrictFrameRateRequired";
    public static final String SURFACE_PRIORITY = "camerax.core.useCase.surfaceOccupancyPriority";
    public static final String INPUT_FORMAT = "camerax.core.imageInput.inputFormat";
    public static final String CAPTURE_TYPE = "camerax.core.useCase.captureType";
    public static final String STREAM_PURPOSE = "camerax.core.useCase.streamUseCase";
    public static final String STABILIZATION = "camerax.core.useCase.stabilizationMode";
    public static final String DYNAMIC_RANGE = "camerax.core.imageInput.inputDynamicRange";

    public int getInputFormat() {
        // Falls back to ImageFormat.PRIVATE, where CameraX's getInputFormat throws when the option
        // is unset.
        return (Integer) retrieveOption(INPUT_FORMAT, ImageFormat.PRIVATE);
    }

    public StreamPurpose getStreamPurpose() {
        return (StreamPurpose) retrieveOption(STREAM_PURPOSE, StreamPurpose.DEFAULT);
    }

    public UseCaseType getCaptureType() {
        // Gives null when unset, where CameraX's getCaptureType throws.
        return (UseCaseType) retrieveOption(CAPTURE_TYPE, null);
    }

    /** The pixel count of the given surface size. */
    public int computeSizeHint(Size size) {
        return size.getWidth() * size.getHeight();
    }
}
