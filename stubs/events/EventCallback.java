// Stand-in for a library's two-step event callback (events).
package events;

public interface EventCallback {
    void onSurfaceCleanup();

    void onSurfaceAvailable();
}
