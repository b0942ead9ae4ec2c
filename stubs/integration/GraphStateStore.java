// Stand-in for the camera pipe's camera state adapter: the current graph and camera state; observer hears each setState.
package integration;

import cameracore.CameraStateEnum;

import kotlin.jvm.functions.Function2;

import pipeline.CameraGraphSession;

public final class GraphStateStore {
    public final Object lock = new Object();
    public CameraGraphSession graph;
    public CameraStateEnum state = CameraStateEnum.CLOSED;
    public Function2 observer;

    public void setState(CameraStateEnum state, Object error) {
        this.state = state;
        if (observer != null) {
            observer.invoke(state, error);
        }
    }
}
