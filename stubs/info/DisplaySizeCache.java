// Stand-in for CameraX's display info (androidx.camera.camera2.internal.compat.workaround / DisplayInfoManager):
// the preview size, the display's size in landscape capped at 1080p.
package info;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;

public class DisplaySizeCache {
    public final Object lock = new Object();
    public Size cached;

    public Size compute() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Size display = new Size(Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
        return display.getWidth() * display.getHeight() > 1920 * 1080 ? new Size(1920, 1080) : display;
    }

    public Size getPreviewSize() {
        synchronized (lock) {
            if (cached == null) {
                cached = compute();
            }
            return cached;
        }
    }
}
