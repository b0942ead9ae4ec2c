// Stand-in for CameraX's config pairing step: each new use case's own config (with the session's target
// frame rate, when one is given) beside the factory's defaults for its capture type.
package resolution;

import android.util.Range;

import java.util.HashMap;
import java.util.List;

import camcore.ConfigType;
import camcore.StreamSpecification;
import camcore.UseCaseSettings;
import pipe.ConfigFactory;
import usecase.CameraUseCase;

public final class ResolutionPlanner {
    public static HashMap plan(List newUseCases, ConfigType configType, ConfigFactory factory, Range targetFrameRate) {
        HashMap pairs = new HashMap<>();
        for (CameraUseCase useCase : (List<CameraUseCase>) newUseCases) {
            UseCaseSettings extended = new UseCaseSettings();
            extended.putAll(useCase.currentConfig);
            if (!StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED.equals(targetFrameRate)) {
                extended.put(UseCaseSettings.TARGET_FRAME_RATE, targetFrameRate);
            }
            pairs.put(useCase, new ConfigPair(extended, factory.getConfig(useCase.currentConfig.getCaptureType(), configType)));
        }
        return pairs;
    }
}
