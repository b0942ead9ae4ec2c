// Stand-in for kotlinx.coroutines.channels' failed ChannelResult; a is the close cause, if any.
package c8;

public final class n {
    public final Throwable a;

    public n(Throwable a) {
        this.a = a;
    }
}
