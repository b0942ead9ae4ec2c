// Stand-in for the camera library's config pair of a use case: extendedConfig is its extended config, cameraConfig the camera's default.
package camcore;

import androidx.camera.core.impl.UseCaseConfig;

public class ConfigPair {
    public final UseCaseConfig extendedConfig;
    public final UseCaseConfig cameraConfig;

    public ConfigPair(UseCaseConfig extendedConfig, UseCaseConfig cameraConfig) {
        this.extendedConfig = extendedConfig;
        this.cameraConfig = cameraConfig;
    }
}
