// Stand-in for CameraX's image plane (androidx.camera.core.ImageProxy.PlaneProxy).
package camera;

import java.nio.ByteBuffer;

public interface PlaneProxy {
    ByteBuffer buffer();

    int rowStride();

    int pixelStride();
}
