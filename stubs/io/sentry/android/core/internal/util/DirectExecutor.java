// Stand-in for the crash-report SDK's merged executor class; kind 3 runs each command on the calling thread.
package io.sentry.android.core.internal.util;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
