// Stand-in for the camera pipe's graph config holder: the graph it builds, the current config, the state store and the surface-to-stream map.
package config;

import integration.GraphStateStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import pipeline.CameraGraphSession;

public final class CameraGraphHolder {
    public final CameraGraphSession graph;
    public final Current current = new Current();
    public final GraphStateStore stateStore;
    public final Lazy surfaceToStreamMap;

    public CameraGraphHolder(CameraGraphSession graph, GraphStateStore stateStore, Map surfaceToStreamMap) {
        this.graph = graph;
        this.stateStore = stateStore;
        this.surfaceToStreamMap = LazyKt.lazyOf(surfaceToStreamMap);
    }

    public CameraGraphSession buildConfig() {
        return graph;
    }

    public List getStreamsFor(List surfaces) {
        Map map = (Map) surfaceToStreamMap.getValue();
        List streams = new ArrayList();
        for (Object surface : surfaces) {
            streams.add(map.get(surface));
        }
        return streams;
    }

    public static final class Current {
        public CameraGraphSession config;
    }
}
