// Stand-in for the camera library's image-available listener of an image reader.
package k0;

public interface h1_2 {
    void a(i1_2 reader);
}
