// Stand-in for the camera library's surface provider: onSurfaceRequested() is told of each surface request.
package androidx.camera.core;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
