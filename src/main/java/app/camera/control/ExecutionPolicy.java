package app.camera.control;

/** How a parameter change is carried to the camera, by name. */
public final class ExecutionPolicy {
    public final String name;

    public ExecutionPolicy(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
