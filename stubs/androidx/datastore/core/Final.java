// Stand-in for androidx.datastore.core's Final state: the store is closed for good.
package androidx.datastore.core;

public final class Final extends State {
    public final Throwable finalException;

    public Final(Throwable finalException) {
        super(Integer.MAX_VALUE);
        this.finalException = finalException;
    }
}
