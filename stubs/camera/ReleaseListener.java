// Stand-in for the camera library's merged release listener: kind 9 drops a released camera from its
// repository and, once none is releasing, completes the repository's deinit future.
package camera;

import pipe.CameraRepository;

public class ReleaseListener implements Runnable {
    public final int kind;
    public final Object repository;
    public final Object camera;

    public ReleaseListener(int kind, Object repository, Object camera) {
        this.kind = kind;
        this.repository = repository;
        this.camera = camera;
    }

    @Override
    public void run() {
        CameraRepository cameras = (CameraRepository) repository;
        synchronized (cameras.lock) {
            cameras.releasingCameras.remove(camera);
            if (cameras.releasingCameras.isEmpty()) {
                cameras.deinitCompleter.set(null);
                cameras.deinitCompleter = null;
                cameras.deinitFuture = null;
            }
        }
    }
}
