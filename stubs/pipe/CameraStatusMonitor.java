// Stand-in for the camera pipe's status monitor: the listeners it tells.
package pipe;

import java.util.ArrayList;
import java.util.List;

public final class CameraStatusMonitor {
    public final List<CameraStatusListener> listeners = new ArrayList<>();
}
