// Stand-in for CameraX's surface processor node (androidx.camera.core.processing.SurfaceProcessorNode): hands
// each output surface to its processor on the processor's executor.
package processing;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class SurfaceNode {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Consumer<SurfaceOutput> processor;
    public final Executor executor;

    public SurfaceNode(Consumer<SurfaceOutput> processor, Executor executor) {
        this.processor = processor;
        this.executor = executor;
    }

    /** Runs task on the executor, or onRejected here when the executor refuses it. */
    public void submit(Runnable task, Runnable onRejected) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            onRejected.run();
        }
    }
}
