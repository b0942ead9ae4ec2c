// Stand-in for the camera pipe's shutdown completer; completes like the library's future completer.
package pipe;

public final class ShutdownCompleter extends concurrent.CancelToken {
}
