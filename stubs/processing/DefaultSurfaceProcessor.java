// Stand-in for the camera library's default surface processor: glRenderer is its renderer; executeSafely() runs a task unless it is released.
package processing;

import java.util.concurrent.Executor;

public class DefaultSurfaceProcessor {
    public final OpenGlRenderer glRenderer = new OpenGlRenderer();
    public boolean released;

    public void executeSafely(Runnable task, Executor executor) {
        if (!released) {
            executor.execute(task);
        }
    }
}
