// Stand-in for CameraX's ImageCapture use case (androidx.camera.core.ImageCapture).
package camera;

import camcore.UseCaseSettings;
import group.UseCaseType;

public class ImageCapture extends UseCase {
    public ImageCapture(UseCaseSettings config) {
        super(UseCaseType.IMAGE_CAPTURE, config);
    }
}
