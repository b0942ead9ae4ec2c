// Stand-in for the camera pipe's session config adapter: e is the validating builder over the use cases' session configs,
// f the merged session config, a(surface) reports a surface that became unavailable.
package p;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

import androidx.camera.core.impl.ValidatingBuilder;
import androidx.camera.core.impl.DeferrableSurface;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class i0_2 {
    public final Set useCases;
    public final boolean b;
    public final Lazy e;
    public final Lazy f;
    public final Set<DeferrableSurface> invalidSurfaces = new LinkedHashSet<>();

    public i0_2(Set useCases, boolean b) {
        this.useCases = useCases;
        this.b = b;
        this.e = LazyKt.lazy(() -> {
            ValidatingBuilder builder = new ValidatingBuilder();
            for (Object useCase : useCases) {
                builder.add(((androidx.camera.core.UseCase) useCase).sessionConfig);
            }
            return builder;
        });
        this.f = LazyKt.lazy(() -> ((ValidatingBuilder) e.getValue()).build());
    }

    public synchronized void a(DeferrableSurface surface) {
        Log.e("CXCP", "Unavailable " + surface + ", the session needs a reset");
        invalidSurfaces.add(surface);
    }
}
