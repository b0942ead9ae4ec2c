// Stand-in for the camera library's capture config: template type templateType (-1 when unset), expected frame rate range getExpectedFrameRateRange().
package androidx.camera.core.impl;

import android.util.Range;

public class CaptureConfig {
    public static final Range<Integer> UNSPECIFIED = new Range<>(0, 0);
    public final int templateType;
    public final Range<Integer> range;

    public CaptureConfig(int templateType, Range<Integer> range) {
        this.templateType = templateType;
        this.range = range;
    }

    public Range<Integer> getExpectedFrameRateRange() {
        return range;
    }
}
