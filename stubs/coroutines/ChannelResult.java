// Stand-in for kotlinx.coroutines.channels' ChannelResult helpers: getOrThrow(result), and Failed, a failed result whose cause is the close cause, if any.
package coroutines;

public final class ChannelResult {
    public static Object getOrThrow(Object result) {
        if (result instanceof Failed) {
            Throwable cause = ((Failed) result).cause;
            throw cause != null ? new IllegalStateException(cause) : new IllegalStateException("Channel result is a failure.");
        }
        return result;
    }

    public static final class Failed {
        public final Throwable cause;

        public Failed(Throwable cause) {
            this.cause = cause;
        }
    }
}
