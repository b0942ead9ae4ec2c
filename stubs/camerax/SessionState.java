// Stand-in for the camera library's rotation provider: an orientation listener, its pending listeners and the last rotation.
package camerax;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public class SessionState {
    public final Object lock = new Object();
    public final Map<Object, Object> pending = new HashMap<>();
    public int lastRotation = -1;
    public final OrientationEventListener orientationListener;

    public SessionState(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    synchronized (lock) {
                        // Only stores the rotation; CameraX's RotationProvider also notifies its
                        // listeners when it changes.
                        lastRotation = degrees >= 315 || degrees < 45 ? 0 : degrees >= 225 ? 1 : degrees >= 135 ? 2 : 3;
                    }
                }
            }
        };
    }
}
