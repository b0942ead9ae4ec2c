// Stand-in for the camera library's completer as its named callers see it (one completer class, d1.i_2).
package concurrent;

public class CancelToken extends d1.i_2 {
}
