// Stand-in for the camera library's use case: its session config sessionConfig and its configs (own useCaseConfig, current currentConfig,
// extended extendedConfig, camera default cameraConfig).
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigBuilder;

import camcore.OptionBundle;

import java.util.Map;

public class UseCase {
    public final int builderKind;
    public SessionConfig sessionConfig;
    public UseCaseConfig useCaseConfig;
    public UseCaseConfig currentConfig;
    public UseCaseConfig extendedConfig;
    public UseCaseConfig cameraConfig;
    public CameraInternal camera;

    public UseCase(int builderKind, UseCaseConfig config) {
        this.builderKind = builderKind;
        this.useCaseConfig = config;
        this.currentConfig = config;
    }

    public CameraInternal getCamera() {
        return camera;
    }

    public UseCaseConfigBuilder getUseCaseConfigBuilder(UseCaseConfig config) {
        return new UseCaseBuilder(builderKind, new OptionBundle(config.config));
    }

    // The extended config is the base, the use case's own options override it and the camera's
    // defaults fill what is still missing.
    public UseCaseConfig mergeConfigs(CameraInfo cameraInfo, UseCaseConfig extended, UseCaseConfig cameraDefault) {
        OptionBundle merged = extended == null ? new OptionBundle() : new OptionBundle(extended.config);
        merged.putAll(useCaseConfig.config);
        if (cameraDefault != null) {
            for (Object option : cameraDefault.config.options.entrySet()) {
                merged.options.putIfAbsent(((Map.Entry) option).getKey(), ((Map.Entry) option).getValue());
            }
        }
        return getUseCaseConfigBuilder(new UseCaseConfig(merged)).getUseCaseConfig();
    }

    public void notifyUpdated() {
        if (camera != null) {
            camera.onUseCaseUpdated(this);
        }
    }
}
