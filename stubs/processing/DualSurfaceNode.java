// Stand-in for CameraX's dual surface processor node (androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode).
package processing;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class DualSurfaceNode extends SurfaceNode {
    public DualSurfaceNode(Consumer<SurfaceOutput> processor, Executor executor) {
        super(processor, executor);
    }
}
