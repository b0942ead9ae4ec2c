// Stand-in for the camera library's use case config: reads options from its bundle.
package androidx.camera.core.impl;

import camcore.OptionBundle;

public class UseCaseConfig implements ReadableConfig {
    public final OptionBundle config;

    public UseCaseConfig(OptionBundle config) {
        this.config = config;
    }

    @Override
    public OptionBundle getConfig() {
        return config;
    }

    public Object retrieveOption(Object key, Object defaultValue) {
        return config.retrieveOption(key, defaultValue);
    }
}
