// Stand-in for a camera graph's state listeners: stateHolder keeps the last state, listeners are told in order.
package pipeline;

import graph.GraphStates;

import integration.ListenerEntry;

import java.util.ArrayList;
import java.util.List;

public final class GraphEvents {
    public final State stateHolder = new State();
    public final List<ListenerEntry> listeners = new ArrayList<>();

    public static final class State {
        public GraphStates value;

        public void update(GraphStates state) {
            value = state;
        }
    }
}
