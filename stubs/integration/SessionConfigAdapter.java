// Stand-in for the camera pipe's session config adapter: the session config, its validator and its surfaces, each lazily;
// from the use cases, the validator is the validating builder over their session configs and the session config is the
// merged one, and reportSurfaceInvalid(surface) reports a surface that became unavailable.
package integration;

import android.util.Log;

import cameracore.CameraStateValue;
import cameracore.ConfigValidator;

import java.util.LinkedHashSet;
import java.util.Set;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ValidatingBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SessionConfigAdapter {
    public Set useCases;
    public boolean isPrimary;
    public final Lazy sessionConfig;
    public final Lazy configValidator;
    public Lazy deferrableSurfaces;
    public final Set<DeferrableSurface> invalidSurfaces = new LinkedHashSet<>();

    public SessionConfigAdapter(CameraStateValue config) {
        this.sessionConfig = LazyKt.lazyOf(config);
        this.configValidator = LazyKt.lazyOf(new ConfigValidator(config));
        this.deferrableSurfaces = LazyKt.lazyOf(config.surfaces);
    }

    public SessionConfigAdapter(Set useCases, boolean isPrimary) {
        this.useCases = useCases;
        this.isPrimary = isPrimary;
        this.configValidator = LazyKt.lazy(() -> {
            ValidatingBuilder builder = new ValidatingBuilder();
            for (Object useCase : useCases) {
                builder.add(((androidx.camera.core.UseCase) useCase).sessionConfig);
            }
            return builder;
        });
        this.sessionConfig = LazyKt.lazy(() -> ((ValidatingBuilder) configValidator.getValue()).build());
    }

    public synchronized void reportSurfaceInvalid(DeferrableSurface surface) {
        Log.e("CXCP", "Unavailable " + surface + ", the session needs a reset");
        invalidSurfaces.add(surface);
    }
}
