// Stand-in for the camera library's camera info: getTorchState() is the camera's torch state.
package androidx.camera.core;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class CameraInfo {
    public final MutableStateFlow<Object> torchState = StateFlowKt.MutableStateFlow(0);

    public MutableStateFlow<Object> getTorchState() {
        return torchState;
    }
}
