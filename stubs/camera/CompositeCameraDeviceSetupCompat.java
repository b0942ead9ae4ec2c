// Stand-in for CameraX's composite CameraDeviceSetupCompat: the setups in the order they are asked.
package camera;

import java.util.List;

public final class CompositeCameraDeviceSetupCompat {
    public final List<CameraDeviceSetupCompat> setups;

    public CompositeCameraDeviceSetupCompat(List<CameraDeviceSetupCompat> setups) {
        this.setups = setups;
    }
}
