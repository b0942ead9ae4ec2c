// Stand-in for the camera pipe's session config adapter: the session config, its validator and its surfaces, each lazily;
// from the use cases, the validator is the validating builder over their session configs and the session config is the
// merged one, and reportSurfaceInvalid(surface) reports a surface that became unavailable.
package integration;

import android.util.Log;

import cameracore.CameraStateValue;
import cameracore.ConfigValidator;

import java.util.LinkedHashSet;
import java.util.Set;

import k0.c2_2;
import k0.y0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CameraStateTracker {
    public Set useCases;
    public boolean isPrimary;
    public final Lazy sessionConfig;
    public final Lazy configValidator;
    public Lazy deferrableSurfaces;
    public final Set<y0_2> invalidSurfaces = new LinkedHashSet<>();

    public CameraStateTracker(CameraStateValue config) {
        this.sessionConfig = LazyKt.lazyOf(config);
        this.configValidator = LazyKt.lazyOf(new ConfigValidator(config));
        this.deferrableSurfaces = LazyKt.lazyOf(config.surfaces);
    }

    public CameraStateTracker(Set useCases, boolean isPrimary) {
        this.useCases = useCases;
        this.isPrimary = isPrimary;
        this.configValidator = LazyKt.lazy(() -> {
            c2_2 builder = new c2_2();
            for (Object useCase : useCases) {
                builder.a(((e0.h2_2) useCase).o);
            }
            return builder;
        });
        this.sessionConfig = LazyKt.lazy(() -> ((c2_2) configValidator.getValue()).b());
    }

    public synchronized void reportSurfaceInvalid(y0_2 surface) {
        Log.e("CXCP", "Unavailable " + surface + ", the session needs a reset");
        invalidSurfaces.add(surface);
    }
}
