package app.camera;

import pipe.ZoomDelegate;

/**
 * The bound camera a scan pipeline zooms through; zoomDelegate is null when the camera cannot zoom.
 */
public final class CameraHandle {
    private final ZoomDelegate zoomDelegate;

    public CameraHandle(ZoomDelegate zoomDelegate) {
        this.zoomDelegate = zoomDelegate;
    }

    public ZoomDelegate getZoomDelegate() {
        return zoomDelegate;
    }
}
