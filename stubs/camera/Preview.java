// Stand-in for CameraX's Preview use case (androidx.camera.core.Preview).
package camera;

import camcore.UseCaseSettings;
import group.UseCaseType;

public class Preview extends UseCase {
    public Preview(UseCaseSettings config) {
        super(UseCaseType.PREVIEW, config);
    }
}
