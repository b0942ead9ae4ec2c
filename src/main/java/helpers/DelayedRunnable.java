package helpers;

import com.example.kuaibo.MainActivity;

/**
 * Posted by MainActivity after its channels are registered (kind 0) and after the landscape screen
 * returns (kind 1); either way the screen's title and task description are applied again.
 */
public final class DelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.updateTaskDescription();
    }
}
