// Stand-in for the task library's completion source (com.google.android.gms.tasks.TaskCompletionSource).
package tasks;

public final class ResultSource {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }
}
