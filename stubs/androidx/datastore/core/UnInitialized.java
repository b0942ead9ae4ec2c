// Stand-in for androidx.datastore.core's UnInitialized state; INSTANCE is its one instance.
package androidx.datastore.core;

public final class UnInitialized extends State {
    public static final UnInitialized INSTANCE = new UnInitialized();

    private UnInitialized() {
        super(-1);
    }
}
