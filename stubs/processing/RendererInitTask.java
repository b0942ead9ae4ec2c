// Stand-in for the camera library's renderer init task: initialises the processor's renderer, then completes.
package processing;

/**
 * Inits the renderer, then completes with null; a RuntimeException, such as a second init, fails
 * the completer instead.
 */
public class RendererInitTask implements Runnable {
    public final DefaultSurfaceProcessor processor;
    public final usecase.RangeProfile dynamicRange;
    public final concurrent.CancelToken completer;

    public RendererInitTask(DefaultSurfaceProcessor processor, usecase.RangeProfile dynamicRange, concurrent.CancelToken completer) {
        this.processor = processor;
        this.dynamicRange = dynamicRange;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            processor.glRenderer.init(dynamicRange);
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
