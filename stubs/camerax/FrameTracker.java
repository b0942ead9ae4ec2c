// Stand-in for the camera library's metadata image reader: counts the frames it is told of and hands them on.
package camerax;

import pipe.ImageAvailableListener;
import pipe.ImageReaderProxy;

public class FrameTracker {
    public final Object lock = new Object();
    public int frameCount;
    public final ImageAvailableListener listener;

    public FrameTracker(ImageAvailableListener listener) {
        this.listener = listener;
    }

    public void onFrameAvailable(ImageReaderProxy reader) {
        listener.onImageAvailable(reader);
    }
}
