// Stand-in for a camera library callback that is handed the camera's extensions (pipe.CameraExtensionsInfo).
package camera;

public interface ExtensionsCallback {
    void invoke(Object extensions);
}
