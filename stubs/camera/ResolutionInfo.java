// Stand-in for CameraX's resolution info value (androidx.camera.core.ResolutionInfo's internal value).
package camera;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo {
    public final Size resolution;
    public final Rect cropRect;
    public final int rotationDegrees;

    /**
     * Null arguments are stored as given; CameraX's builder rejects a null resolution or crop rect
     * with a NullPointerException.
     */
    public ResolutionInfo(Size resolution, Rect cropRect, int rotationDegrees) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResolutionInfo)) {
            return false;
        }
        ResolutionInfo info = (ResolutionInfo) other;
        return resolution.equals(info.resolution) && cropRect.equals(info.cropRect) && rotationDegrees == info.rotationDegrees;
    }

    @Override
    public int hashCode() {
        return ((resolution.hashCode() ^ 1000003) * 1000003 ^ cropRect.hashCode()) * 1000003 ^ rotationDegrees;
    }

    @Override
    public String toString() {
        return "ResolutionInfoInternal{resolution=" + resolution + ", cropRect=" + cropRect + ", rotationDegrees=" + rotationDegrees + "}";
    }
}
