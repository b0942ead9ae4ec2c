// Stand-in for the camera library's image output config: target rotation, app target rotation, target resolution.
package androidx.camera.core.impl;

import camcore.OptionBundle;

public class ImageOutputConfig extends UseCaseConfig {
    public static final String OPTION_TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    public static final String OPTION_APP_TARGET_ROTATION = "camerax.core.imageOutput.appTargetRotation";
    public static final String OPTION_TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

    public ImageOutputConfig(OptionBundle config) {
        super(config);
    }

    public int getTargetRotation(int defaultValue) {
        return (Integer) retrieveOption(OPTION_TARGET_ROTATION, defaultValue);
    }
}
