package app.camera.task;

/** Holds the callback that SuspendTask 1 runs. */
public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
