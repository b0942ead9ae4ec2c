// Stand-in for the camera pipe's selection options: cameras are the cameras to choose from.
package integration;

import java.util.List;

public final class CameraSelectionOptions {
    public final List cameras;

    public CameraSelectionOptions(List cameras) {
        this.cameras = cameras;
    }
}
