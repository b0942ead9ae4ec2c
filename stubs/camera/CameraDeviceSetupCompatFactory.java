// Stand-in for CameraX's CameraDeviceSetupCompat factory: primary and optional secondary.
package camera;

public final class CameraDeviceSetupCompatFactory {
    public final CameraDeviceSetupCompatProvider primary;
    public final CameraDeviceSetupCompatProvider secondary;

    public CameraDeviceSetupCompatFactory(CameraDeviceSetupCompatProvider primary, CameraDeviceSetupCompatProvider secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
