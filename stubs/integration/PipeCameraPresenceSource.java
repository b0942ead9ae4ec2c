// Stand-in for the camera pipe's camera presence source: cameraManager is the camera manager; update(ids, error) records the last refresh.
package integration;

import android.hardware.camera2.CameraManager;

import java.util.List;

public class PipeCameraPresenceSource {
    public final CameraManager cameraManager;
    public List cameras;
    public Exception error;

    public PipeCameraPresenceSource(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public synchronized void update(List cameras, Exception error) {
        this.cameras = cameras;
        this.error = error;
    }
}
