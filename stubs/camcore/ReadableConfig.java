// Stand-in for CameraX's read-only option config (androidx.camera.core.impl.ReadableConfig).
package camcore;

public interface ReadableConfig {
    Object retrieveOption(Object key, Object defaultValue);
}
