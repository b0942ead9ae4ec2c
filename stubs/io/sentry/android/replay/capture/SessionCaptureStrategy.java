// Stand-in for the crash-report SDK's session replay capture strategy (io.sentry.android.replay.capture.SessionCaptureStrategy).
package io.sentry.android.replay.capture;

import io.sentry.IScope;

public final class SessionCaptureStrategy {
    public String currentReplayId;

    public static void applyScope(SessionCaptureStrategy strategy, IScope scope) {
        scope.setReplayId(strategy.currentReplayId);
    }
}
