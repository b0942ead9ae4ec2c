/*
 * Packs three callback bodies into one Function1: kind picks the body, and first, second and third
 * hold the values that body captured. Kind 0 configures a camera provider with a config built from
 * a context. Kind 1 hands a finished result, or its error, to a suspended coroutine continuation.
 * Every other kind relaunches a session step coroutine after one specific camera error.
 */
package app.camera;

import android.content.Context;

import camerax.CameraError;
import camerax.CameraProvider;

import config.AppCameraConfig;

import coroutines.CancellableContinuation;
import coroutines.CoroutineBuilders;
import coroutines.ListenableResult;

import functions.TaskCallback;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import session.CameraSession;
import session.SessionCoroutine;
import session.SessionHolder;
import session.SessionStep;

import unit.UnitResult;

public final class ActionFunction implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Each kind expects different types in first, second and third, and invoke casts them
     * unchecked, so a mismatched pairing fails with ClassCastException.
     */
    public ActionFunction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    SessionBootstrapCoordinator coordinator = (SessionBootstrapCoordinator) this.first;
                    CameraProvider provider = (CameraProvider) this.second;
                    Context context = (Context) third;
                    Void v = (Void) o;
                    coordinator.configure(provider, AppCameraConfig.fromContext(context));
                    return v;
                }
            case 1:
                {
                    ListenableResult deferred = (ListenableResult) this.first;
                    CancellableContinuation continuation = (CancellableContinuation) this.second;
                    TaskCallback callback = (TaskCallback) third;
                    Throwable error = (Throwable) o;
                    UnitResult unit = UnitResult.INSTANCE;
                    // A null throwable means the result finished normally. The value goes to the
                    // callback before the continuation resumes, so the callback has already run
                    // when the suspended code continues.
                    if (error != null) {
                        // Cancellation is kept apart so that the continuation is cancelled rather
                        // than failed.
                        if (error instanceof CancellationException) {
                            continuation.cancel((CancellationException) error);
                        } else {
                            continuation.resumeWithException(error);
                        }
                    } else {
                        callback.invoke(deferred.getValue());
                        continuation.resume(unit);
                    }
                    return unit;
                }
            default:
                {
                    SessionHolder holder = (SessionHolder) this.first;
                    SessionStep step = (SessionStep) third;
                    Throwable error = (Throwable) o;
                    // Only a CameraError whose reason is 3 leads to the relaunch below.
                    if (!(error instanceof CameraError) || ((CameraError) error).reason != 3) {
                        throw null;
                    }
                    CoroutineBuilders.launch(holder.owner.scope, null, null, new SessionCoroutine(holder, step, null, null), 3);
                    return UnitResult.INSTANCE;
                }
        }
    }

    /**
     * Sets kind 2, which has no case label in invoke, so an instance built here always takes the
     * default relaunch branch.
     */
    public ActionFunction(SessionHolder holder, ListenableResult deferred, CameraSession session, SessionStep step) {
        kind = 2;
        this.first = holder;
        this.second = deferred;
        third = step;
    }
}
