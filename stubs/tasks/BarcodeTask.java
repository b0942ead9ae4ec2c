// Stand-in for the task library's task type (com.google.android.gms.tasks.Task) that the barcode detector returns.
package tasks;

public interface BarcodeTask {
}
