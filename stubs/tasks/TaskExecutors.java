// Stand-in for the task library's executors (com.google.android.gms.tasks.TaskExecutors).
package tasks;

import executors.TaskExecutor;

public final class TaskExecutors {
    public static final TaskExecutor DEFAULT = new TaskExecutor();
}
