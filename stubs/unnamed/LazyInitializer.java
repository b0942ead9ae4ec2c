// Stand-in for a library's lazy-value initializer (unnamed): the value, made on first use, is an empty StateFlowImpl,
// as for the delegate's other unlisted kinds.
package unnamed;

import flow.StateFlowImpl;
import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0<Object> {
    public LazyInitializer(Object owner) {
    }

    @Override
    public Object invoke() {
        return new StateFlowImpl();
    }
}
