// Stand-in for CameraX's camera config (androidx.camera.core.impl.CameraConfig).
package camcore;

public class CameraSettings extends OptionBundle {
    public static final String CONFIG_TYPE = "camerax.core.camera.configType";
}
