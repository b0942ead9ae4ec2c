package app.camera.task;

import androidx.camera.core.impl.DeferrableSurfaces;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Completion handler; kind 12 gives back the surfaces' use count when the surface setup job fails or is cancelled. */
public final class CompletionCallback implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object target;

    public CompletionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause != null) {
            DeferrableSurfaces.decrementAll((List) target);
        }
        return Unit.INSTANCE;
    }
}
