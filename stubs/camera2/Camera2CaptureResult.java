// Stand-in for the camera library's Camera2 image info: the capture metadata of a frame.
package camera2;

import camerax.ImageInfo;

import pipe.CaptureMetadata;

public class Camera2CaptureResult extends ImageInfo {
    public final CaptureMetadata metadata;

    public Camera2CaptureResult(CaptureMetadata metadata, int rotationDegrees) {
        super(rotationDegrees);
        this.metadata = metadata;
    }
}
