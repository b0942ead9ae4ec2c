// Stand-in for the task library's success listener (com.google.android.gms.tasks.OnSuccessListener).
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
