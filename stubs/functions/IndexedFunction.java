// Stand-in for the camera library's merged function lambdas; kind 8 hands a job's end to a completer.
package functions;

import concurrent.CancelToken;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        if (kind != 8) {
            return ((Function1) target).invoke(input);
        }
        CancelToken completer = (CancelToken) target;
        Throwable cause = (Throwable) input;
        if (cause == null) {
            completer.set(null);
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
