// Stand-in for the crash-report SDK's tracing helpers (io.sentry.util.TracingUtils).
package io.sentry.util;

import io.sentry.IScope;
import io.sentry.PropagationContext;

public final class TracingUtils {
    public static void setPropagationContext(IScope scope, PropagationContext propagationContext) {
        scope.setPropagationContext(propagationContext);
    }

    // The scope gets its own copy, so later changes to either side stay apart.
    public static void copyPropagationContext(IScope scope, PropagationContext propagationContext) {
        scope.setPropagationContext(new PropagationContext(propagationContext));
    }
}
