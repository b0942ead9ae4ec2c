// Stand-in for the task library's main-thread executor (com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD).
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
