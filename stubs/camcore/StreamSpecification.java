// Stand-in for CameraX's stream spec (androidx.camera.core.impl.StreamSpec).
package camcore;

import android.util.Range;
import android.util.Size;

import usecase.RangeProfile;

public class StreamSpecification {
    public static final Range<Integer> FRAME_RATE_RANGE_UNSPECIFIED = new Range<>(0, 0);

    public final Size resolution;
    public final RangeProfile dynamicRange;
    public final Range expectedFrameRateRange;
    public final OptionBundle implementationOptions;

    public StreamSpecification(Size resolution, RangeProfile dynamicRange, Range expectedFrameRateRange, OptionBundle implementationOptions) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
    }

    @Override
    public String toString() {
        // Omits implementationOptions, which the generated toString of CameraX's StreamSpec
        // includes with its other properties.
        return "StreamSpec{resolution=" + resolution + ", dynamicRange=" + dynamicRange + ", expectedFrameRateRange=" + expectedFrameRateRange + "}";
    }
}
