// Stand-in for the camera pipe's UseCaseCamera: its lifecycle, graph holder, session config adapter and surface manager.
package usecase;

import config.CameraGraphHolder;

import integration.SessionConfigAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UseCaseCameraRunner {
    public final Session lifecycle;
    public final CameraGraphHolder graphHolder;
    public final Lazy sessionConfigAdapter;
    public final Lazy useCaseSurfaceManager;

    public UseCaseCameraRunner(Session lifecycle, CameraGraphHolder graphHolder, SessionConfigAdapter sessionConfigAdapter,
            SurfaceManager useCaseSurfaceManager) {
        this.lifecycle = lifecycle;
        this.graphHolder = graphHolder;
        this.sessionConfigAdapter = LazyKt.lazyOf(sessionConfigAdapter);
        this.useCaseSurfaceManager = LazyKt.lazyOf(useCaseSurfaceManager);
    }
}
