// Stand-in for CameraX's attached surface info (androidx.camera.core.impl.AttachedSurfaceInfo).
package camcore;

import android.util.Range;
import android.util.Size;

import java.util.List;

import usecase.RangeProfile;

public class AttachedSurface {
    public final SurfaceSetting surfaceSetting;
    public final int imageFormat;
    public final Size size;
    public final RangeProfile dynamicRange;
    public final List captureTypes;
    public final OptionBundle implementationOptions;
    public final int sessionType;
    public final Range targetFrameRate;
    public final boolean strictFrameRate;
    public final int sizeHint;

    public AttachedSurface(SurfaceSetting surfaceSetting, int imageFormat, Size size, RangeProfile dynamicRange, List captureTypes,
            OptionBundle implementationOptions, int sessionType, Range targetFrameRate, boolean strictFrameRate, int sizeHint) {
        this.surfaceSetting = surfaceSetting;
        this.imageFormat = imageFormat;
        this.size = size;
        this.dynamicRange = dynamicRange;
        this.captureTypes = captureTypes;
        this.implementationOptions = implementationOptions;
        this.sessionType = sessionType;
        this.targetFrameRate = targetFrameRate;
        this.strictFrameRate = strictFrameRate;
        this.sizeHint = sizeHint;
    }
}
