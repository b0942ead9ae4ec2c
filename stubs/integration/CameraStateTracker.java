// Stand-in for the camera pipe's session config adapter: the session config, its validator and its surfaces, each lazily.
package integration;

import cameracore.CameraStateValue;
import cameracore.ConfigValidator;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CameraStateTracker {
    public final Lazy sessionConfig;
    public final Lazy configValidator;
    public final Lazy deferrableSurfaces;

    public CameraStateTracker(CameraStateValue config) {
        this.sessionConfig = LazyKt.lazyOf(config);
        this.configValidator = LazyKt.lazyOf(new ConfigValidator(config));
        this.deferrableSurfaces = LazyKt.lazyOf(config.surfaces);
    }
}
