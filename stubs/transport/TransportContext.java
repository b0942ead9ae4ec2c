// Stand-in for the event transport library's transport context: the backend events go to and their priority.
package transport;

public final class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
