// Stand-in for the event transport library's critical section: work run under the store's guard.
package sync;

public interface CriticalSection {
    Object execute();
}
