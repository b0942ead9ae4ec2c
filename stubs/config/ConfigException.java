// Stand-in for CameraX's checked configuration error.
package config;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
