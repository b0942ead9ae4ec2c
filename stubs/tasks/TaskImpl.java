// Stand-in for the task library's task (com.google.android.gms.tasks.Task): completes once and runs each listener on its executor.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl implements BarcodeTask {
    private final List<Runnable> pending = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public TaskImpl addOnSuccessListener(Executor executor, SuccessListener listener) {
        return add(executor, () -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    public TaskImpl addOnFailureListener(Executor executor, FailureListener listener) {
        return add(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public TaskImpl addOnCompleteListener(Executor executor, CompleteListener listener) {
        return add(executor, () -> listener.onComplete(this));
    }

    private synchronized TaskImpl add(Executor executor, Runnable call) {
        Runnable dispatch = () -> executor.execute(call);
        if (complete) {
            dispatch.run();
        } else {
            pending.add(dispatch);
        }
        return this;
    }

    /**
     * Only a result or an exception can end a task here; a Play services Task can also end
     * canceled, in which case success and failure listeners are skipped.
     */
    synchronized void finish(Object result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable dispatch : pending) {
            dispatch.run();
        }
        pending.clear();
    }
}
