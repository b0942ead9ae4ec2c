package app.camera.device;

import java.util.concurrent.Executor;

/** How a camera is opened: the executor its device callbacks run on. */
public final class OpenConfig {
    public final Executor executor;

    public OpenConfig(Executor executor) {
        this.executor = executor;
    }
}
