// Stand-in for CameraX's rect helper (androidx.camera.core.impl.utils.TransformUtils.rectToSize).
package geometry;

import android.graphics.Rect;
import android.util.Size;

public final class RectSizes {
    public static Size sizeOf(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
