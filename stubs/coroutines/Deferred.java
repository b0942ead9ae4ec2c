// Stand-in for the coroutine library's deferred: getCompleted() gives the completed value.
package coroutines;

public interface Deferred {
    Object getCompleted();
}
