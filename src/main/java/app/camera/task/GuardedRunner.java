package app.camera.task;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/** Runs blocks one at a time under its mutex (OpenSuspendLambda kind 0). */
public final class GuardedRunner {
    public final Mutex mutex = MutexKt.Mutex(false);
}
