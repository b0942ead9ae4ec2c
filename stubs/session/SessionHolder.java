// Stand-in for camera-pipe's session holder: the camera session that owns it.
package session;

public class SessionHolder {
    public final CameraSession owner;

    public SessionHolder(CameraSession owner) {
        this.owner = owner;
    }
}
