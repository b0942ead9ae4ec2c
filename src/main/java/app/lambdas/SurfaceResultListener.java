package app.lambdas;

import android.view.Surface;

/**
 * Kind 0 releases the preview surface once the camera reports it is done with it.
 */
public final class SurfaceResultListener implements java.util.function.Consumer {
    public final int kind;
    public final Surface surface;

    public SurfaceResultListener(int kind, Surface surface) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        surface.release();
    }
}
