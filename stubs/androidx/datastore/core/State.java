// Stand-in for androidx.datastore.core's State: version is the version that the cache compares.
package androidx.datastore.core;

public abstract class State {
    public final int version;

    public State(int version) {
        this.version = version;
    }
}
