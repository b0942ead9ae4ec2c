// Stand-in for CameraX's image proxy as a failed-future callback closes it (androidx.camera.core.ImageProxy).
package camera;

import android.media.Image;

import camerax.ImageInfo;
import camerax.ImageProxy;

public class ClosableImage extends ImageProxy {
    public ClosableImage(Image image, ImageInfo imageInfo) {
        super(image, imageInfo);
    }
}
