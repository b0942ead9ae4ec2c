// Stand-in for the Flutter embedding's system UI overlay values (PlatformChannel.SystemUiOverlay).
package platform;

/**
 * Matches encoded overlay names to constants; an unknown name throws NoSuchFieldException.
 */
public enum OverlayKind {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encodedName;

    OverlayKind(String encodedName) {
        this.encodedName = encodedName;
    }

    public static OverlayKind fromValue(String encodedName) throws NoSuchFieldException {
        for (OverlayKind overlay : values()) {
            if (overlay.encodedName.equals(encodedName)) {
                return overlay;
            }
        }
        throw new NoSuchFieldException("No such SystemUiOverlay: " + encodedName);
    }
}
