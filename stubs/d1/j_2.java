// Stand-in for the camera library's future resolver: it is handed the completer and returns a label.
package d1;

public interface j_2 {
    Object k(i_2 completer);
}
