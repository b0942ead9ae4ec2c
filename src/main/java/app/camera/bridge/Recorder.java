package app.camera.bridge;

/**
 * The fresh recorder a kind 0 or kind 2 Dispatcher keeps as its secondary; nothing reads it.
 */
public final class Recorder {
}
