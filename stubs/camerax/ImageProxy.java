// Stand-in for the camera library's image proxy: a frame with its info, closed to give its buffer back.
package camerax;

import android.media.Image;

public class ImageProxy implements AutoCloseable {
    public final Image image;
    public final ImageInfo imageInfo;
    public boolean closed;

    public ImageProxy(Image image, ImageInfo imageInfo) {
        this.image = image;
        this.imageInfo = imageInfo;
    }

    public Image getImage() {
        return image;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            if (image != null) {
                image.close();
            }
        }
    }
}
