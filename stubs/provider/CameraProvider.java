// Stand-in for CameraX's process camera provider (androidx.camera.lifecycle.ProcessCameraProvider): the
// CameraX instance it holds, the use cases bound per lifecycle and the camera info cache.
package provider;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

import future.PendingFuture;

public class CameraProvider {
    public final Object lock = new Object();
    public camerax.CameraProvider cameraX;
    public Context context;
    public Object configProvider;
    public PendingFuture shutdownFuture;
    public final LinkedHashMap boundCameras = new LinkedHashMap();
    public final HashMap cameraInfoCache = new HashMap();

    public void configure(camerax.CameraProvider cameraX, Context context) {
        this.cameraX = cameraX;
        this.context = context;
    }
}
