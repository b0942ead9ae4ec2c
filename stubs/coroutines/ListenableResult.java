// Stand-in for the camera library's deferred result as its named callers see it: the completed value.
package coroutines;

public class ListenableResult extends a8.p_2 {
    public Object getValue() {
        return D();
    }
}
