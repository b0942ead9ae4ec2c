// Stand-in for the CameraX image analysis analyzer interface (androidx.camera.core.ImageAnalysis.Analyzer).
package analysis;

import camerax.ImageWrapper;

public interface Analyzer {
    void analyze(ImageWrapper imageWrapper);
}
