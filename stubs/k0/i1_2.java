// Stand-in for the camera library's image reader, as its listener is told of it.
package k0;

public interface i1_2 {
}
