// Stand-in for a compiled Kotlin lambda class under a generic name. Kind 5 gives a use case's merged
// config: its own extended config over the factory's defaults, from the config pairs (first), for the camera (second).
package common;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class Closure implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public Closure(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object useCase) {
        resolution.ConfigPair pair = (resolution.ConfigPair) ((Map) first).get(useCase);
        return ((usecase.CameraUseCase) useCase).mergeConfigs((camcore.CameraDetails) second, pair.extendedConfig, pair.defaultConfig);
    }
}
