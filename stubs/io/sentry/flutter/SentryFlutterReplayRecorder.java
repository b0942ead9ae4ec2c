// Stand-in for the crash-report SDK's Flutter replay recorder (io.sentry.flutter.SentryFlutterReplayRecorder).
package io.sentry.flutter;

import kotlin.jvm.internal.Ref;

import io.sentry.IScope;

public final class SentryFlutterReplayRecorder {
    // The holder carries the replay id the recorder started.
    public static void applyScope(Ref.ObjectRef holder, IScope scope) {
        scope.setReplayId((String) holder.element);
    }
}
