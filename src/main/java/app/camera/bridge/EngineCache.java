package app.camera.bridge;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;

/**
 * Process-wide slots for the landscape screen's engine group and a cached engine.
 */
public final class EngineCache {
    public static FlutterEngineGroup group;
    public static FlutterEngine engine;
}
