// Stand-in for the camera library's zero-shutter-lag ring buffer: converged frames, newest first.
package frames;

import java.util.ArrayDeque;
import java.util.Deque;

public class FrameQueue {
    public final Object lock = new Object();
    public final Deque<Object> frames = new ArrayDeque<>();
    public final Object sink;

    public FrameQueue(Object sink) {
        this.sink = sink;
    }

    public Object pollOldest() {
        return frames.pollLast();
    }
}
