// Stand-in for CameraX's image reader (androidx.camera.core.impl.ImageReaderProxy): frames the camera
// delivers queue up; acquiring the latest drops and closes the older ones.
package pipe;

import java.util.ArrayDeque;

import camerax.ImageProxy;

public class ImageReaderProxy {
    private final ArrayDeque<ImageProxy> queued = new ArrayDeque<>();

    public synchronized void enqueue(ImageProxy image) {
        queued.addLast(image);
    }

    public synchronized ImageProxy acquireLatestImage() {
        ImageProxy latest = queued.pollLast();
        for (ImageProxy older : queued) {
            older.close();
        }
        queued.clear();
        return latest;
    }
}
