// Stand-in for the Flutter embedding's icon brightness values (PlatformChannel.Brightness).
package platform;

/**
 * Maps each brightness to its encoded name; fromValue throws NoSuchFieldException for unknown
 * text.
 */
public enum IconBrightness {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    public final String encodedName;

    IconBrightness(String encodedName) {
        this.encodedName = encodedName;
    }

    public static IconBrightness fromValue(String encodedName) throws NoSuchFieldException {
        for (IconBrightness brightness : values()) {
            if (brightness.encodedName.equals(encodedName)) {
                return brightness;
            }
        }
        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
