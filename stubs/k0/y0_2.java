// Stand-in for the camera library's deferrable surface, under its short name.
package k0;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public class y0_2 extends DeferrableSurface {
    public y0_2(Surface surface) {
        super(surface);
    }
}
