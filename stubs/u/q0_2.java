// Stand-in for the camera pipe's 3A control: flash, torch, AE/AF overrides and frame rate under lock d, the pending requests f,
// and f() that builds a new 3A request (CameraCoroutine 7) for request id g.
package u;

import app.camera.task.CameraCoroutine;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class q0_2 {
    public final y.s0_2 a;
    public final Object d = new Object();
    public f1_2 e;
    public final List<Object> f = new ArrayList<>();
    public long g;
    public int h = 2;
    public int i = 1;
    public boolean j;
    public Integer k;
    public Integer l;

    public q0_2(y.s0_2 a) {
        this.a = a;
    }

    public void c(Throwable error) {
        List<Object> pending;
        synchronized (d) {
            pending = new ArrayList<>(f);
            f.removeAll(pending);
        }
        for (Object item : pending) {
            ((coroutines.CompletableDeferredImpl) item).completeExceptionally(error);
        }
    }

    /** AE mode: the override if set; ON (1) with the torch on; else by flash mode: auto (0) gives 2, on (1) gives 3, off gives 1. */
    public int d(int flashMode, boolean torch, Integer override) {
        if (override != null) {
            return override;
        }
        if (torch) {
            return 1;
        }
        return flashMode == 0 ? 2 : flashMode == 1 ? 3 : 1;
    }

    public void f() {
        Ref.LongRef requestId = new Ref.LongRef();
        synchronized (d) {
            requestId.element = ++g;
        }
        new CameraCoroutine(null, this, requestId, 7).invokeSuspend(Unit.INSTANCE);
    }
}
