// Stand-in for CameraX's camera config type (which use case config defaults apply).
package camcore;

public enum ConfigType {
    DEFAULT
}
