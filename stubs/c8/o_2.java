// Stand-in for kotlinx.coroutines.channels' ChannelResult helpers: a(result) is getOrThrow.
package c8;

public final class o_2 {
    public static Object a(Object result) {
        if (result instanceof n) {
            Throwable cause = ((n) result).a;
            throw cause != null ? new IllegalStateException(cause) : new IllegalStateException("Channel result is a failure.");
        }
        return result;
    }
}
