// Stand-in for the crash-report SDK's buffer replay capture strategy (io.sentry.android.replay.capture.BufferCaptureStrategy).
package io.sentry.android.replay.capture;

import io.sentry.IScope;

public final class BufferCaptureStrategy {
    public String currentReplayId;

    public static void applyScope(BufferCaptureStrategy strategy, IScope scope) {
        scope.setReplayId(strategy.currentReplayId);
    }
}
