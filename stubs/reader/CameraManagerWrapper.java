// Stand-in for the camera library's camera factory on Android's camera manager: the presence source whose coroutine scope ends at shutdown.
package reader;

import android.hardware.camera2.CameraManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class CameraManagerWrapper extends integration.PipeCameraPresenceSource {
    public final CoroutineScope scope;

    public CameraManagerWrapper(CameraManager manager, CoroutineScope scope) {
        super(manager);
        this.scope = scope;
    }

    public void shutdown() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
