// Stand-in for CameraX's stream feature settings (camera-pipe integration's FeatureSettings data class).
package pipe;

import android.util.Range;

import stabilize.StabilizationMode;

/**
 * Unlike the Kotlin data class it imitates, this stub defines no equals or hashCode, so two
 * settings with equal fields compare unequal.
 */
public class FeatureSettings {
    public final int cameraMode;
    public final int bitDepth;
    public final boolean videoCapture;
    public final StabilizationMode stabilization;
    public final boolean hasJpegR;
    public final boolean highSpeed;
    public final boolean featureCombo;
    public final boolean useFeatureCombo;
    public final Range frameRate;
    public final boolean strictFrameRate;

    public FeatureSettings(int cameraMode, int bitDepth, boolean videoCapture, StabilizationMode stabilization, boolean hasJpegR, boolean highSpeed,
            boolean featureCombo, boolean useFeatureCombo, Range frameRate, boolean strictFrameRate) {
        this.cameraMode = cameraMode;
        this.bitDepth = bitDepth;
        this.videoCapture = videoCapture;
        this.stabilization = stabilization;
        this.hasJpegR = hasJpegR;
        this.highSpeed = highSpeed;
        this.featureCombo = featureCombo;
        this.useFeatureCombo = useFeatureCombo;
        this.frameRate = frameRate;
        this.strictFrameRate = strictFrameRate;
    }

    /** A data class copy: bit 7 of mask keeps useFeatureCombo, bit 8 keeps frameRate; the rest is copied. */
    public static FeatureSettings copy(FeatureSettings from, boolean useFeatureCombo, Range frameRate, int mask) {
        return new FeatureSettings(from.cameraMode, from.bitDepth, from.videoCapture, from.stabilization, from.hasJpegR, from.highSpeed, from.featureCombo,
                (mask & 128) != 0 ? from.useFeatureCombo : useFeatureCombo, (mask & 256) != 0 ? from.frameRate : frameRate, from.strictFrameRate);
    }
}
