// Stand-in for the Flutter embedding's activity delegate: the activity's engine, and isFlutterEngineFromHost, true when that engine came from the host (provideFlutterEngine).
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

public class ActivityDelegate {
    public FlutterEngine engine;
    public boolean isFlutterEngineFromHost;
}
