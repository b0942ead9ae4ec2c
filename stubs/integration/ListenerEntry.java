// Stand-in for a camera graph's registered state listener and its key.
package integration;

import graph.GraphStates;

public final class ListenerEntry {
    public final Object key;
    public final Listener listener;

    public ListenerEntry(Object key, Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    public Object key() {
        return key;
    }

    public interface Listener {
        void onStateChanged(Object key, GraphStates state);
    }
}
