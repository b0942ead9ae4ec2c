/*
 * Checks callbacks that copy data into a scope. The sources are a gesture listener's active
 * transaction, replay ids from two capture strategies and a reference holder, and a propagation
 * context. A second test covers the check that logs a hint of the wrong type.
 */
package app.camera;

import static org.junit.Assert.*;

import io.sentry.*;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.replay.capture.*;
import io.sentry.util.HintUtils;
import java.util.*;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

public class SentryScopeTest {
    @Test
    public void scopeCallbacksApplyTheirDataToTheScope() {
        Scope scope = new Scope();
        SentryGestureListener gestures = new SentryGestureListener();
        gestures.activeTransaction = new ITransaction() {};
        // Kinds 15 to 18 each take their value from the wrapped object and write it into the scope
        // passed to run.
        new MultiCallback(15, gestures).run(scope);
        assertSame(gestures.activeTransaction, scope.transaction);
        BufferCaptureStrategy buffer = new BufferCaptureStrategy();
        buffer.currentReplayId = "buffer";
        new MultiCallback(16, buffer).run(scope);
        assertEquals("buffer", scope.replayId);
        SessionCaptureStrategy session = new SessionCaptureStrategy();
        session.currentReplayId = "session";
        new MultiCallback(17, session).run(scope);
        assertEquals("session", scope.replayId);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "flutter";
        new MultiCallback(18, holder).run(scope);
        assertEquals("flutter", scope.replayId);
        PropagationContext context = new PropagationContext("trace", "span");
        new MultiCallback(0, context).run(scope);
        assertSame(context, scope.propagationContext);
        // Accepting a context on a scope-wrapping callback stores a different object that still
        // carries the same trace id.
        new MultiCallback(0, scope).accept(context);
        assertNotSame(context, scope.propagationContext);
        assertEquals("trace", scope.propagationContext.traceId);
        Scope empty = new Scope(), other = new Scope();
        // The three-argument form sets the given transaction on the scope passed to run; when a
        // scope is given up front, accept with null sets it on that scope.
        new app.lambdas.MultiCallback(0, gestures, gestures.activeTransaction).run(empty);
        new app.lambdas.MultiCallback(0, gestures, other).accept(null);
        assertSame(gestures.activeTransaction, empty.transaction);
        assertSame(gestures.activeTransaction, other.transaction);
    }

    @Test
    public void unexpectedHintIsLoggedByKind19ElsePassedOn() {
        List<Object> got = new ArrayList<>();
        // Kind 19 logs a type mismatch naming both classes, while a nullable consumer simply
        // receives the null.
        new MultiCallback(19, new ILogger() { public void log(String m) { got.add(m); } }).accept("hint", Integer.class);
        new MultiCallback(0, (HintUtils.SentryNullableConsumer) got::add).accept(null, Integer.class);
        assertEquals(Arrays.asList("java.lang.String is not java.lang.Integer", null), got);
    }
}
