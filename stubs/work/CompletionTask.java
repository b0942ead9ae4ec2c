// Stand-in for a library's task run when a future completes (work).
package work;

public interface CompletionTask extends Runnable {
}
