package app.camera.bridge;

/**
 * The camera preconditions under the name Dispatcher uses; the checks are util.Checks'.
 */
public final class Checks extends util.Checks {
}
