// Stand-in for the camera library's executors: the direct executor runs a task on the calling thread.
package bridge;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    public static Executor executor() {
        return Runnable::run;
    }
}
