// Stand-in for CameraX's use case type check (androidx.camera.core.streamsharing / UseCase type utils).
package util;

import group.UseCaseType;
import usecase.CameraUseCase;

public final class UseCaseTypes {
    public static boolean isVideoCapture(CameraUseCase useCase) {
        return useCase.currentConfig.getCaptureType() == UseCaseType.VIDEO_CAPTURE;
    }
}
