// Stand-in for the camera pipe's use case surface manager: its one-shot setup, stop and surface jobs, started on its threads' scope.
package usecase;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class SurfaceManager {
    public final Object lock = new Object();
    public final Threads threads;
    public Deferred setupJob;
    public Job stopJob;
    public Job surfaceJob;

    public SurfaceManager(CoroutineScope scope) {
        this.threads = new Threads(scope);
    }

    public static final class Threads {
        public final CoroutineScope scope;

        public Threads(CoroutineScope scope) {
            this.scope = scope;
        }
    }
}
