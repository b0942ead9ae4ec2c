// Stand-in for the camera library's camera info: e() is the camera's torch state.
package k0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class d0_2 {
    public final MutableStateFlow<Object> torchState = StateFlowKt.MutableStateFlow(0);

    public MutableStateFlow<Object> e() {
        return torchState;
    }
}
