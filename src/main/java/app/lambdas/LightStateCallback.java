package app.lambdas;

/**
 * Told how delivering a light state went: a failure (non-null) forgets the reported state, so the
 * next reading or camera open delivers it again.
 */
public final class LightStateCallback implements kotlin.jvm.functions.Function1 {
    public final LightSensorListener listener;
    public final boolean enabled;

    public LightStateCallback(LightSensorListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object error) {
        if (error != null && Boolean.valueOf(enabled).equals(listener.reportedState)) {
            listener.reportedState = null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
