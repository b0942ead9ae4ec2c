// Stand-in for the camera library's use case config builder: a is the builder's kind, b its mutable options.
package e0;

import k0.g1_2;
import k0.r2_2;
import k0.s2;
import camcore.OptionBundle;

public class k0_2 implements r2_2 {
    public final int a;
    public final OptionBundle b;

    public k0_2(int a, OptionBundle b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public s2 b() {
        return new g1_2(new OptionBundle(b));
    }
}
