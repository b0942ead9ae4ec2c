// Stand-in for camera-pipe's session coroutine block: launched in the owner's scope, it runs the step.
package session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class SessionCoroutine implements Function2<Object, Object, Object> {
    public final SessionHolder holder;
    public final SessionStep step;

    public SessionCoroutine(SessionHolder holder, SessionStep step, Object captured, Continuation continuation) {
        this.holder = holder;
        this.step = step;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        step.run();
        return Unit.INSTANCE;
    }
}
