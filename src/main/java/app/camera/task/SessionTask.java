package app.camera.task;

import android.util.Log;

import cameracore.CameraStateValue;

import integration.SessionConfigAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Session suspend lambda; kind 8 reports an unavailable surface, so the session config's listener resets the session (SuspendTask 2). */
public final class SessionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public SessionTask(Object first, Object second, Continuation completion, int kind) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SessionTask(first, second, completion, kind);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((SessionTask) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CameraStateValue sessionConfig = (CameraStateValue) ((SessionConfigAdapter) first).sessionConfig.getValue();
        Log.w("CXCP", "Unavailable surface in " + sessionConfig, (Throwable) second);
        return new SuspendTask(sessionConfig, this, 2).invokeSuspend(Unit.INSTANCE);
    }
}
