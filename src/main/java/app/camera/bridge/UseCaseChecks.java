package app.camera.bridge;

import java.util.List;

import kotlin.jvm.functions.Function1;

import camcore.UseCaseSettings;
import stabilize.StabilizationMode;
import usecase.CameraUseCase;
import util.UseCaseTypes;

/**
 * Checks over the new use cases of a stream spec query.
 */
public final class UseCaseChecks {
    /**
     * The session's stabilization from each use case's merged config: PREVIEW if any asks for it,
     * else ON, else OFF, else UNSPECIFIED.
     */
    public static StabilizationMode resolveStabilization(List newUseCases, Function1 mergedConfig) {
        StabilizationMode resolved = StabilizationMode.UNSPECIFIED;
        for (Object useCase : newUseCases) {
            UseCaseSettings config = (UseCaseSettings) mergedConfig.invoke(useCase);
            StabilizationMode mode = (StabilizationMode) config.retrieveOption(UseCaseSettings.STABILIZATION, StabilizationMode.UNSPECIFIED);
            if (mode.ordinal() > resolved.ordinal()) {
                resolved = mode;
            }
        }
        return resolved;
    }

    public static boolean hasVideoCapture(List newUseCases) {
        for (Object useCase : newUseCases) {
            if (UseCaseTypes.isVideoCapture((CameraUseCase) useCase)) {
                return true;
            }
        }
        return false;
    }
}
