// Stand-in for the camera library's surface request: size b and dynamic range c; a() provides a surface, b() declines.
package e0;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class d2_2 {
    public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;
    public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;
    public final Size b;
    public final usecase.RangeProfile c;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer resultListener;
    public boolean willNotProvide;

    public d2_2(Size b, usecase.RangeProfile c) {
        this.b = b;
        this.c = c;
    }

    public synchronized boolean b() {
        if (surface != null || willNotProvide) {
            return false;
        }
        willNotProvide = true;
        return true;
    }

    public void a(Surface surface, Executor executor, Consumer listener) {
        int refused;
        synchronized (this) {
            refused = willNotProvide ? RESULT_WILL_NOT_PROVIDE_SURFACE : this.surface != null ? RESULT_SURFACE_ALREADY_PROVIDED : 0;
            if (refused == 0) {
                this.surface = surface;
                this.resultExecutor = executor;
                this.resultListener = listener;
            }
        }
        if (refused != 0) {
            executor.execute(() -> listener.accept(refused));
        }
    }
}
