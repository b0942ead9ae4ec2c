package app.camera.bridge;

/**
 * The native startup under the name Dispatcher(builder) uses; the loading is startup.Loader's.
 */
public final class Startup {
    public static void ensureLoaded() {
        startup.Loader.ensureLoaded();
    }
}
