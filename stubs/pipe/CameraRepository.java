// Stand-in for CameraX's camera repository (androidx.camera.core.impl.CameraRepository): the cameras by id
// and the deinit future that completes once every released camera is done.
package pipe;

import java.util.HashSet;
import java.util.LinkedHashMap;

import concurrent.CancelToken;
import future.PendingFuture;

public class CameraRepository {
    public final Object lock = new Object();
    public final LinkedHashMap cameras = new LinkedHashMap();
    public final HashSet releasingCameras = new HashSet();
    public PendingFuture deinitFuture;
    public CancelToken deinitCompleter;
}
