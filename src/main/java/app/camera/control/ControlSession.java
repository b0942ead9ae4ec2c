package app.camera.control;

/** A camera control session and the request processor that its parameter changes reach. */
public final class ControlSession {
    public final ControlRunner processor;

    public ControlSession(ControlRunner processor) {
        this.processor = processor;
    }

    public static ControlRunner processorOf(ControlSession session) {
        return session.processor;
    }
}
