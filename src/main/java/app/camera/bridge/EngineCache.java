package app.camera.bridge;

import g6.c_2;
import g6.h_2;

/**
 * Process-wide slots for the landscape screen's engine group and a cached engine.
 */
public final class EngineCache {
    public static h_2 group;
    public static c_2 engine;
}
