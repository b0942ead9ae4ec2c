// Stand-in for the camera library's OpenGL renderer: initialised on its GL thread c, with input format l and dynamic range m; k is the program in use.
package u0;

import java.util.concurrent.atomic.AtomicBoolean;

import w0.f;
import w0.i_2;

public class d_2 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public f l = f.DEFAULT;
    public usecase.RangeProfile m;
    public String k;

    public void init(usecase.RangeProfile dynamicRange) {
        i_2.d(a, false);
        m = dynamicRange;
        c = Thread.currentThread();
        l(dynamicRange);
        a.set(true);
    }

    public void l(usecase.RangeProfile dynamicRange) {
        k = l + " shader for " + dynamicRange;
    }
}
