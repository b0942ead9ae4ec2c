// Stand-in for the camera pipe's camera error listener: keeps the last error per camera and whether a retry may follow.
package pipe;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraErrorListener {
    public final Map<String, Integer> errors = new LinkedHashMap<>();
    public final Map<String, Boolean> retries = new LinkedHashMap<>();

    public synchronized void onCameraError(String cameraId, int errorCode, boolean willRetry) {
        Log.w("CXCP", "Camera " + cameraId + " error " + errorCode + (willRetry ? ", may retry" : ""));
        errors.put(cameraId, errorCode);
        retries.put(cameraId, willRetry);
    }
}
