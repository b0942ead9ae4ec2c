// Stand-in for the camera pipe's CameraGraph: its close state, state events, controller and the surfaces set on its streams.
package pipeline;

import java.util.LinkedHashMap;
import java.util.Map;

import processing.GraphController;

import usecase.Session;

public final class CameraGraphSession {
    public final Session closeState = new Session();
    public final GraphEvents events = new GraphEvents();
    public final GraphController controller = new GraphController();
    public final Map<Object, Object> surfaces = new LinkedHashMap<>();
    public final String name;

    public CameraGraphSession(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
