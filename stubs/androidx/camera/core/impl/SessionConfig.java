// Stand-in for the camera library's session config: repeatingCaptureConfig is its repeating capture config.
package androidx.camera.core.impl;

public class SessionConfig {
    public final CaptureConfig repeatingCaptureConfig;

    public SessionConfig(CaptureConfig repeatingCaptureConfig) {
        this.repeatingCaptureConfig = repeatingCaptureConfig;
    }
}
