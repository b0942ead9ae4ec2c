// Stand-in for the camera library's future resolver (CallbackToFutureAdapter.Resolver): it is handed the completer and returns a label.
package concurrent;

public interface Executable {
    Object execute(CancelToken completer);
}
