// Stand-in for the camera pipe's surface setup step: each surface is set on its stream of the graph; true when all were there.
package usecase;

import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;

import app.camera.task.SessionTask;

import integration.SessionConfigAdapter;

import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pipeline.CameraGraphSession;

public final class SurfaceSetupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SessionConfigAdapter configAdapter;
    public final SurfaceManager manager;
    public final List surfaces;
    public final Map surfaceToStreamMap;
    public final CameraGraphSession graph;

    public SurfaceSetupTask(SessionConfigAdapter configAdapter, SurfaceManager manager, List surfaces, Map surfaceToStreamMap,
            CameraGraphSession graph, Continuation completion) {
        super(2, completion);
        this.configAdapter = configAdapter;
        this.manager = manager;
        this.surfaces = surfaces;
        this.surfaceToStreamMap = surfaceToStreamMap;
        this.graph = graph;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SurfaceSetupTask(configAdapter, manager, surfaces, surfaceToStreamMap, graph, completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((SurfaceSetupTask) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        for (Object item : surfaces) {
            DeferrableSurface surface = (DeferrableSurface) item;
            if (surface.getSurface() == null) {
                Log.w("CXCP", "No surface for " + surface);
                new SessionTask(configAdapter, null, this, 8).invokeSuspend(Unit.INSTANCE);
                return Boolean.FALSE;
            }
            graph.surfaces.put(surfaceToStreamMap.get(surface), surface.getSurface());
        }
        return Boolean.TRUE;
    }
}
