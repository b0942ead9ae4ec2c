// Stand-in for the task library's completion listener (com.google.android.gms.tasks.OnCompleteListener).
package tasks;

public interface CompleteListener {
    void onComplete(BarcodeTask task);
}
