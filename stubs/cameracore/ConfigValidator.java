// Stand-in for CameraX's session config validation: valid when there are surfaces and the repeating request uses only them.
package cameracore;

public final class ConfigValidator {
    public final CameraStateValue config;

    public ConfigValidator(CameraStateValue config) {
        this.config = config;
    }

    public boolean isValid() {
        return !config.surfaces.isEmpty() && config.surfaces.containsAll(config.repeatingConfig.surfaces);
    }
}
