// Stand-in for the Flutter application info (FlutterApplicationInfo): flutterAssetsDir is the assets bundle path.
package io.flutter.embedding.engine.loader;

public class BundleInfo {
    public final String flutterAssetsDir;

    public BundleInfo(String flutterAssetsDir) {
        this.flutterAssetsDir = flutterAssetsDir;
    }
}
