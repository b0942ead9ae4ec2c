// Stand-in for the camera library's future resolver as its named callers see it.
package concurrent;

public interface Executable {
    Object execute(CancelToken completer);
}
