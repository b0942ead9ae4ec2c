// Stand-in for the camera library's validating session config builder: merges session configs, highest template and one frame rate range.
package androidx.camera.core.impl;

import android.util.Range;

public class ValidatingBuilder {
    private int template = -1;
    private Range<Integer> range = CaptureConfig.UNSPECIFIED;
    private boolean valid = true;

    public void add(SessionConfig config) {
        CaptureConfig capture = config.repeatingCaptureConfig;
        // This keeps the larger template number, while CameraX's validating builder chooses the
        // template from a fixed priority order.
        template = Math.max(template, capture.templateType);
        Range<Integer> other = capture.getExpectedFrameRateRange();
        if (!other.equals(CaptureConfig.UNSPECIFIED)) {
            if (range.equals(CaptureConfig.UNSPECIFIED)) {
                range = other;
            } else if (!range.equals(other)) {
                valid = false;
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    public SessionConfig build() {
        if (!valid) {
            throw new IllegalArgumentException("Unsupported session configuration combination");
        }
        return new SessionConfig(new CaptureConfig(template, range));
    }
}
