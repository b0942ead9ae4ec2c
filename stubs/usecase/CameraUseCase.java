// Stand-in for CameraX's use case base (androidx.camera.core.UseCase): its config, attached stream spec
// and config merge.
package usecase;

import android.util.Size;

import camcore.CameraDetails;
import camcore.StreamSpecification;
import camcore.UseCaseSettings;

public class CameraUseCase {
    public UseCaseSettings currentConfig;
    public StreamSpecification attachedStreamSpec;

    public CameraUseCase(UseCaseSettings currentConfig) {
        this.currentConfig = currentConfig;
    }

    public Size getAttachedSurfaceResolution() {
        return attachedStreamSpec == null ? null : attachedStreamSpec.resolution;
    }

    /** The default config overlaid by the extended config; the camera adds nothing here. */
    public UseCaseSettings mergeConfigs(CameraDetails cameraInfo, UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        UseCaseSettings merged = new UseCaseSettings();
        if (defaultConfig != null) {
            merged.putAll(defaultConfig);
        }
        if (extendedConfig != null) {
            merged.putAll(extendedConfig);
        }
        return merged;
    }
}
