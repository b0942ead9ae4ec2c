package app.camera.task;

/**
 * The binary messenger as the screens name it; a0.e_2 is the Dart executor's.
 */
public interface e_2 extends messaging.Messenger {
}
