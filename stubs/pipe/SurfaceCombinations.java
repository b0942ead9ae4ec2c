// Stand-in for CameraX's supported surface combinations per camera id (camera-pipe integration's
// CameraDeviceSurfaceManager).
package pipe;

import java.util.HashMap;

public class SurfaceCombinations {
    public final Object lock = new Object();
    public final HashMap byCameraId = new HashMap();
}
