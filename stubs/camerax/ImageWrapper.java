// Stand-in for the camera library's forwarding image proxy: closing it closes the frame it wraps.
package camerax;

public class ImageWrapper extends ImageProxy {
    public final ImageProxy delegate;

    public ImageWrapper(ImageProxy delegate, ImageInfo imageInfo) {
        super(delegate.getImage(), imageInfo);
        this.delegate = delegate;
    }

    @Override
    public void close() {
        closed = true;
        delegate.close();
    }
}
