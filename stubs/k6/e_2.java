// Stand-in for the Flutter loader (FlutterLoader): d is the application's Flutter info, whose b is the bundle path.
package k6;

public class e_2 {
    public final BundleInfo d = new BundleInfo("flutter_assets");
}
