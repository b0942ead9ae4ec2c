// Stand-in for the camera pipe's 3A control: flash, torch, preferred AE/AF modes and capture template under lock, the pending
// updateSignals, and invalidate() that builds a new 3A request (CameraCoroutine 7) for request id updateId.
package integration;

import app.camera.task.CameraCoroutine;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class State3AControl {
    public final pipe.CameraProperties cameraProperties;
    public final Object lock = new Object();
    public UseCaseCameraRequestControl requestControl;
    public final List<Object> updateSignals = new ArrayList<>();
    public long updateId;
    public int flashMode = 2;
    public int template = 1;
    public boolean torchOn;
    public Integer preferredAeMode;
    public Integer preferredFocusMode;

    public State3AControl(pipe.CameraProperties cameraProperties) {
        this.cameraProperties = cameraProperties;
    }

    public void failUpdateSignals(Throwable error) {
        List<Object> pending;
        synchronized (lock) {
            pending = new ArrayList<>(updateSignals);
            updateSignals.removeAll(pending);
        }
        for (Object item : pending) {
            ((coroutines.CompletableDeferredImpl) item).completeExceptionally(error);
        }
    }

    /** AE mode: the override if set; ON (1) with the torch on; else by flash mode: auto (0) gives 2, on (1) gives 3, off gives 1. */
    public int finalPreferredAeMode(int flashMode, boolean torch, Integer override) {
        if (override != null) {
            return override;
        }
        if (torch) {
            return 1;
        }
        return flashMode == 0 ? 2 : flashMode == 1 ? 3 : 1;
    }

    public void invalidate() {
        Ref.LongRef requestId = new Ref.LongRef();
        synchronized (lock) {
            requestId.element = ++updateId;
        }
        new CameraCoroutine(null, this, requestId, 7).invokeSuspend(Unit.INSTANCE);
    }
}
