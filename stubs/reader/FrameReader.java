// Stand-in for the camera library's zero-shutter-lag frame reader: fills its frame queue.
package reader;

import frames.FrameQueue;

public class FrameReader {
    public final FrameQueue queue;

    public FrameReader(FrameQueue queue) {
        this.queue = queue;
    }
}
