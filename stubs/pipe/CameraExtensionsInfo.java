// Stand-in for the camera pipe's camera extensions info: the extensions a camera supports.
package pipe;

import java.util.List;

public final class CameraExtensionsInfo {
    public final List<Integer> supportedExtensions;

    public CameraExtensionsInfo(List<Integer> supportedExtensions) {
        this.supportedExtensions = supportedExtensions;
    }
}
