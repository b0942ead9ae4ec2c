// Stand-in for camera-pipe's zoom control (camera-pipe integration's ZoomCompat implementation): keeps the
// ratio the camera is asked for, within its zoom range.
package pipe;

public class ZoomDelegateImpl implements ZoomDelegate {
    public final float minZoomRatio;
    public final float maxZoomRatio;
    public float zoomRatio = 1.0f;

    public ZoomDelegateImpl(float minZoomRatio, float maxZoomRatio) {
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public void setZoomRatio(float ratio) {
        zoomRatio = Math.max(minZoomRatio, Math.min(maxZoomRatio, ratio));
    }
}
