// Stand-in for a camera library callback that is handed the camera's extensions (pipe.CameraExtensionsInfo).
package a0;

public interface o_2 {
    void invoke(Object extensions);
}
