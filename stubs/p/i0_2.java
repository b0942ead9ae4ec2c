// Stand-in for the camera pipe's session config adapter: e is the validating builder over the use cases' session configs,
// f the merged session config, a(surface) reports a surface that became unavailable.
package p;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

import k0.c2_2;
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
            c2_2 builder = new c2_2();
            for (Object useCase : useCases) {
                builder.a(((e0.h2_2) useCase).o);
            }
            return builder;
        });
        this.f = LazyKt.lazy(() -> ((c2_2) e.getValue()).b());
    }

    public synchronized void a(DeferrableSurface surface) {
        Log.e("CXCP", "Unavailable " + surface + ", the session needs a reset");
        invalidSurfaces.add(surface);
    }
}
