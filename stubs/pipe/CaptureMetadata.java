// Stand-in for camera-pipe's frame metadata (androidx.camera.camera2.pipe.FrameMetadata): the 3A states of a frame.
package pipe;

public class CaptureMetadata {
    private final AfState afState;
    private final AeState aeState;
    private final AwbState awbState;

    public CaptureMetadata(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
