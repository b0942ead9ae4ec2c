// Stand-in for the crash-report SDK's trace propagation context (io.sentry.PropagationContext): trace and span ids.
package io.sentry;

public final class PropagationContext {
    public final String traceId;
    public final String spanId;

    public PropagationContext(String traceId, String spanId) {
        this.traceId = traceId;
        this.spanId = spanId;
    }

    public PropagationContext(PropagationContext other) {
        this(other.traceId, other.spanId);
    }
}
