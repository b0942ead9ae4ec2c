// Stand-in for the Flutter loader (FlutterLoader): flutterApplicationInfo is the application's Flutter info, whose flutterAssetsDir is the bundle path.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public final BundleInfo flutterApplicationInfo = new BundleInfo("flutter_assets");
}
