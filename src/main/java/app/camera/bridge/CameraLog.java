package app.camera.bridge;

/**
 * The camera logger under the name Dispatcher uses; the logging is util.CameraLog's.
 */
public final class CameraLog extends util.CameraLog {
}
