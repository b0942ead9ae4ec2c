// Stand-in for camera-pipe's camera session owner: the coroutine scope its session work runs in.
package session;

import kotlinx.coroutines.CoroutineScope;

public class CameraSession {
    public final CoroutineScope scope;

    public CameraSession(CoroutineScope scope) {
        this.scope = scope;
    }
}
