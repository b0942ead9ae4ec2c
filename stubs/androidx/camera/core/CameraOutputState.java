// Stand-in for the camera library's camera output state: yuvSupported tells whether the camera can give YUV frames for the renderer.
package androidx.camera.core;

public class CameraOutputState {
    public final boolean yuvSupported;

    public CameraOutputState(boolean yuvSupported) {
        this.yuvSupported = yuvSupported;
    }
}
