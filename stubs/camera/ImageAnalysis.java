// Stand-in for CameraX's ImageAnalysis use case (androidx.camera.core.ImageAnalysis).
package camera;

import camcore.UseCaseSettings;
import group.UseCaseType;

public class ImageAnalysis extends UseCase {
    public ImageAnalysis(UseCaseSettings config) {
        super(UseCaseType.IMAGE_ANALYSIS, config);
    }
}
