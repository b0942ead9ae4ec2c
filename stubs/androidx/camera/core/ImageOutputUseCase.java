// Stand-in for the camera library's image output use case (the scanner's), built from an image output config.
package androidx.camera.core;

import androidx.camera.core.impl.ImageOutputConfig;

public class ImageOutputUseCase extends UseCase {
    public ImageOutputUseCase(int builderKind, ImageOutputConfig config) {
        super(builderKind, config);
    }
}
