// Stand-in for CameraX's use case config factory (androidx.camera.core.impl.UseCaseConfigFactory): the
// default config for a capture type.
package pipe;

import android.graphics.ImageFormat;

import camcore.ConfigType;
import camcore.UseCaseSettings;
import group.UseCaseType;

public class ConfigFactory {
    /**
     * configType is ignored here, while CameraX's factory uses the capture mode it is given when
     * building image capture configs.
     */
    public UseCaseSettings getConfig(UseCaseType captureType, ConfigType configType) {
        UseCaseSettings config = new UseCaseSettings();
        if (captureType == UseCaseType.IMAGE_CAPTURE) {
            config.put(UseCaseSettings.INPUT_FORMAT, ImageFormat.JPEG).put(UseCaseSettings.SURFACE_PRIORITY, 4);
        } else if (captureType == UseCaseType.IMAGE_ANALYSIS) {
            config.put(UseCaseSettings.INPUT_FORMAT, ImageFormat.YUV_420_888).put(UseCaseSettings.SURFACE_PRIORITY, 1);
        } else if (captureType == UseCaseType.VIDEO_CAPTURE) {
            config.put(UseCaseSettings.INPUT_FORMAT, ImageFormat.PRIVATE).put(UseCaseSettings.SURFACE_PRIORITY, 5);
        } else {
            config.put(UseCaseSettings.INPUT_FORMAT, ImageFormat.PRIVATE).put(UseCaseSettings.SURFACE_PRIORITY, 2);
        }
        return config;
    }
}
