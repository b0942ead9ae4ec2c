// Stand-in for CameraX's image reader listener (androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener).
package pipe;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
