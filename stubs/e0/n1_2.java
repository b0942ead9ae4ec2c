// Stand-in for the camera library's surface provider: b() is told of each surface request.
package e0;

public interface n1_2 {
    void b(d2_2 request);
}
