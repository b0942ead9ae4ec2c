// Stand-in for CameraX's public use case type (androidx.camera.core.UseCase); the work is in CameraUseCase.
package camera;

import camcore.UseCaseSettings;
import group.UseCaseType;
import usecase.CameraUseCase;

public abstract class UseCase extends CameraUseCase {
    protected UseCase(UseCaseType type, UseCaseSettings config) {
        super(config);
        config.put(UseCaseSettings.CAPTURE_TYPE, type);
    }
}
