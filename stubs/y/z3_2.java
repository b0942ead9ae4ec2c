// Stand-in for the camera pipe's shutdown completer; completes like the library's future completer.
package y;

public final class z3_2 extends concurrent.CancelToken {
}
