// Stand-in for CameraX's surface processor output (androidx.camera.core.processing.SurfaceOutputImpl).
package processing;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Here close() only sets the closed flag.
 */
public class SurfaceOutput {
    public final Surface surface;
    public final OutputSpec spec;
    public final AtomicBoolean closed = new AtomicBoolean();

    public SurfaceOutput(Surface surface, OutputSpec spec) {
        this.surface = surface;
        this.spec = spec;
    }

    public void close() {
        closed.set(true);
    }
}
