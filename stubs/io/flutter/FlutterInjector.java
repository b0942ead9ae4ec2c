// Stand-in for the Flutter injector (FlutterInjector): instance() is the instance, flutterLoader its loader.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterInjector {
    private static FlutterInjector instance;
    public final FlutterLoader flutterLoader = new FlutterLoader();

    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new FlutterInjector();
        }
        return instance;
    }
}
