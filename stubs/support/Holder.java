// Stand-in for a two-slot holder: a value and a companion. Holding camera info and the sensor size, it lists the
// camera's output sizes for a use case config, as CameraX's supported output size sorter does.
package support;

import android.util.Size;

import java.util.List;

public final class Holder {
    public Object value;
    public final Object extra;

    public Holder(Object value, Object extra) {
        this.value = value;
        this.extra = extra;
    }

    // Largest area first; sizes beyond the sensor size, when it is known, are left out.
    public List<Size> supportedSizes(camcore.UseCaseSettings settings) {
        List<Size> sizes = ((camcore.CameraDetails) value).getSupportedResolutions(settings.getInputFormat());
        Size sensor = (Size) extra;
        if (sensor != null) {
            sizes.removeIf(size -> size.getWidth() > sensor.getWidth() || size.getHeight() > sensor.getHeight());
        }
        sizes.sort((a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        return sizes;
    }
}
