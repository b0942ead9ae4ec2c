// Stand-in for CameraX's use case config pair (the use case's own extended config and the factory's defaults).
package resolution;

import camcore.UseCaseSettings;

public class ConfigPair {
    public final UseCaseSettings extendedConfig;
    public final UseCaseSettings defaultConfig;

    public ConfigPair(UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        this.extendedConfig = extendedConfig;
        this.defaultConfig = defaultConfig;
    }
}
