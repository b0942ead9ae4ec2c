// Stand-in for the camera library's config pair of a use case: a is its extended config, b the camera's default.
package q0;

import k0.s2;

public class f {
    public final s2 a;
    public final s2 b;

    public f(s2 a, s2 b) {
        this.a = a;
        this.b = b;
    }
}
