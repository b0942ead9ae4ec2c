// Stand-in for the camera library's deferred result as its named callers see it: the completed value.
package coroutines;

public class ListenableResult extends CompletableDeferredImpl {
    public Object getValue() {
        return getCompletedInternal();
    }
}
