// Stand-in for the camera library's merged runnable; kind 22 closes a surface output the processor can't take.
package jobs;

import processing.SurfaceOutput;

public class Job implements Runnable {
    public final int kind;
    public final Object target;

    public Job(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((SurfaceOutput) target).close();
    }
}
