// Stand-in for the camera pipe's camera presence source: j is the camera manager; b(ids, error) records the last refresh.
package p;

import android.hardware.camera2.CameraManager;

import java.util.List;

public class g0_2 {
    public final CameraManager j;
    public List cameras;
    public Exception error;

    public g0_2(CameraManager j) {
        this.j = j;
    }

    public synchronized void b(List cameras, Exception error) {
        this.cameras = cameras;
        this.error = error;
    }
}
