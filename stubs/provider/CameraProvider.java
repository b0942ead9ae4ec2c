// Stand-in for CameraX's process camera provider (androidx.camera.lifecycle.ProcessCameraProvider): the
// CameraX instance and app config it holds (app.camera.SessionBootstrapCoordinator), the use cases bound
// per lifecycle and the camera info cache.
package provider;

import java.util.HashMap;
import java.util.LinkedHashMap;

import future.PendingFuture;

public class CameraProvider extends app.camera.SessionBootstrapCoordinator {
    public final Object lock = new Object();
    public Object configProvider;
    public PendingFuture shutdownFuture;
    public final LinkedHashMap boundCameras = new LinkedHashMap();
    public final HashMap cameraInfoCache = new HashMap();
}
