// Stand-in for CameraX's composite CameraDeviceSetupCompat: the setups in the order they are asked.
package z0;

import java.util.List;

public final class a_2 {
    public final List<b_2> a;

    public a_2(List<b_2> a) {
        this.a = a;
    }
}
