// Stand-in for androidx.datastore.core's ReadException state: the last read failed.
package androidx.datastore.core;

public final class ReadException extends State {
    public final Throwable readException;

    public ReadException(Throwable readException, int version) {
        super(version);
        this.readException = readException;
    }
}
