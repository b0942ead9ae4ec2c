// Stand-in for the camera library's merged runnable: kind 11 runs a task and counts its latch down
// (a run on the main thread that the caller waits for); kinds 17 and 21 hand an output to its node's processor.
package camera;

import java.util.concurrent.CountDownLatch;

import processing.SurfaceNode;
import processing.SurfaceOutput;

public class CameraRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CameraRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((Runnable) first).run();
                ((CountDownLatch) second).countDown();
                return;
            default:
                ((SurfaceNode) first).processor.accept((SurfaceOutput) second);
                return;
        }
    }
}
