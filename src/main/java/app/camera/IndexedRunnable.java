package app.camera;

import scanner.ScanPipeline;

/**
 * Kind 4 lifts a scan pipeline's throttle once its timeout has passed.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((ScanPipeline) target).throttled = false;
    }
}
