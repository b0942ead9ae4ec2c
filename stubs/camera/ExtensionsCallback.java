// Stand-in for a camera library callback that is handed the camera's extensions (y.a_2).
package camera;

public interface ExtensionsCallback {
    void invoke(Object extensions);
}
