// Stand-in for the Flutter application info (FlutterApplicationInfo): b is the assets bundle path.
package k6;

public class BundleInfo {
    public final String b;

    public BundleInfo(String b) {
        this.b = b;
    }
}
