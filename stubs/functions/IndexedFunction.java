// Stand-in for the camera library's merged function lambdas; kind 8 hands a job's end to a completer.
package functions;

import d1.i_2;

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
        i_2 completer = (i_2) target;
        Throwable cause = (Throwable) input;
        if (cause == null) {
            completer.a(null);
        } else if (cause instanceof CancellationException) {
            completer.b();
        } else {
            completer.c(cause);
        }
        return Unit.INSTANCE;
    }
}
