// Stand-in for the device orientation values an orientation stream sends toward Dart.
package platform;

public enum ScreenOrientation {
    PORTRAIT_UP("portraitUp"),
    LANDSCAPE_LEFT("landscapeLeft"),
    PORTRAIT_DOWN("portraitDown"),
    LANDSCAPE_RIGHT("landscapeRight");

    public final String value;

    ScreenOrientation(String value) {
        this.value = value;
    }
}
