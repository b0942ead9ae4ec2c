// Stand-in for CameraX's surface processor output config (androidx.camera.core.processing.util.OutConfig):
// the use case targets it feeds (1 preview, 2 video capture, 4 image capture).
package processing;

public class OutputSpec {
    public final int targets;

    public OutputSpec(int targets) {
        this.targets = targets;
    }
}
