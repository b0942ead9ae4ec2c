// Stand-in for the camera library's surface request: size resolution and dynamic range dynamicRange; provideSurface() provides a surface,
// willNotProvideSurface() declines.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import usecase.RangeProfile;

public class SurfaceRequest {
    public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;
    public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;
    public final Size resolution;
    public final RangeProfile dynamicRange;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer resultListener;
    public boolean willNotProvide;

    public SurfaceRequest(Size resolution, RangeProfile dynamicRange) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
    }

    public synchronized boolean willNotProvideSurface() {
        if (surface != null || willNotProvide) {
            return false;
        }
        willNotProvide = true;
        return true;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer listener) {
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
            // The listener gets the bare result code here, while CameraX passes a
            // SurfaceRequest.Result that holds the code and the surface.
            executor.execute(() -> listener.accept(refused));
        }
    }
}
