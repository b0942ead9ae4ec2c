/*
 * Holds a kind code and two captured objects and runs as a one-argument function, mostly as a
 * completion handler whose argument is the failure cause, or null on success. Depending on kind,
 * it adjusts a reported torch state, removes a queued resume runnable from a handler, copies one
 * deferred's outcome into another deferred or into a CancelToken, marks a request command done,
 * merges a use case's config, settles a batch of pending signals, or drops a finished analysis
 * job. Kind 3 is the handler that MultiCallback.execute registers for its kind 7.
 */
package app.lambdas;

import coroutines.JobSupport;

import androidx.camera.core.UseCase;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

import integration.State3AControl;
import analysis.MlKitAnalyzer;

public final class ResultCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public ResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public final Object invoke(Object cause) {
        int k = this.kind;
        if (k == 0) {
            kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.first;
            CameraScanner scanner = (CameraScanner) this.second;
            Integer torchState = (Integer) cause;
            // When a light sensor listener is attached, the value 2 is reported whatever the torch
            // state, so 1 becomes 2. Without a listener, a null torchState makes checkNotNull
            // throw.
            Integer reported = scanner.lightSensorListener != null ? 2 : torchState;
            Intrinsics.checkNotNull(reported);
            function1.invoke(reported);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 1) {
            coroutines.HandlerContext executor = (coroutines.HandlerContext) this.first;
            coroutines.ResumeRunnable runnable = (coroutines.ResumeRunnable) this.second;
            Throwable it = (Throwable) cause;
            // The runnable is removed whatever the cause, so a finished or cancelled wait does not
            // run it from the handler queue afterwards.
            executor.handler.removeCallbacks(runnable);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 2) {
            coroutines.Deferred source = (coroutines.Deferred) this.first;
            coroutines.CompletableDeferred destination = (coroutines.CompletableDeferred) this.second;
            Throwable it = (Throwable) cause;
            Intrinsics.checkNotNullParameter(source, "<this>");
            Intrinsics.checkNotNullParameter(destination, "destination");
            // Cancellation is passed on as cancellation and any other failure as an exception. A
            // null cause means success and copies source.getCompleted().
            if (it != null) {
                if (!(it instanceof CancellationException)) {
                    ((coroutines.CompletableDeferredImpl) destination).completeExceptionally(it);
                } else {
                    ((JobSupport) destination).cancel((CancellationException) it);
                }
            } else {
                // getCompleted is read only on the null-cause path, when the source has finished
                // normally.
                Object result = source.getCompleted();
                ((coroutines.CompletableDeferredImpl) destination).complete(result);
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 3) {
            concurrent.CancelToken completer = (concurrent.CancelToken) this.first;
            coroutines.CompletableDeferredImpl resultDeferred = (coroutines.CompletableDeferredImpl) this.second;
            Throwable t = (Throwable) cause;
            // Follows the same rule: setCancelled() on cancellation, setException(t) on another failure, and set() with
            // the deferred's value on success.
            if (t != null) {
                if (!(t instanceof CancellationException)) {
                    completer.setException(t);
                } else {
                    completer.setCancelled();
                }
            } else {
                completer.set(resultDeferred.getCompletedInternal());
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 4) {
            pipe.RequestBatcher batcher = (pipe.RequestBatcher) this.first;
            pipe.RequestCommand command = (pipe.RequestCommand) this.second;
            Throwable applicationFailure = (Throwable) cause;
            // Runs whether or not applying failed, so the command is always passed to batcher.done.
            batcher.done.complete(command);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 5) {
            java.util.HashMap map = (java.util.HashMap) this.first;
            androidx.camera.core.CameraInfo cameraInfo = (androidx.camera.core.CameraInfo) this.second;
            UseCase it = (UseCase) cause;
            Intrinsics.checkNotNullParameter(it, "it");
            // Each use case must have an entry in map. A missing one throws
            // IllegalArgumentException instead of merging against absent configs.
            Object entry = map.get(it);
            if (entry == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            camcore.ConfigPair configs = (camcore.ConfigPair) entry;
            // The merged config is this function's return value. It is built from the camera's
            // info plus the pair's extended and camera configs.
            androidx.camera.core.impl.UseCaseConfig b = it.mergeConfigs(cameraInfo, configs.extendedConfig, configs.cameraConfig);
            Intrinsics.checkNotNullExpressionValue(b, "mergeConfigs(...)");
            return b;
        }
        if (k == 6) {
            java.util.List list = (java.util.List) this.first;
            State3AControl controller = (State3AControl) this.second;
            Throwable exception = (Throwable) cause;
            // Every pending deferred receives the same exception. On success, each one completes
            // with Unit instead.
            if (exception != null) {
                java.util.Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    coroutines.CompletableDeferredImpl pending = (coroutines.CompletableDeferredImpl) iterator.next();
                    pending.completeExceptionally(exception);
                }
            } else {
                java.util.Iterator iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    coroutines.CompletableDeferredImpl pending = (coroutines.CompletableDeferredImpl) iterator2.next();
                    pending.complete(kotlin.Unit.INSTANCE);
                }
            }
            // The list is removed from controller.updateSignals only under controller.lock, and only after all
            // items are finished.
            synchronized (controller.lock) {
                controller.updateSignals.removeAll(list);
            }
            return kotlin.Unit.INSTANCE;
        }
        // any other kind
        {
            MlKitAnalyzer mlKitAnalyzer = (MlKitAnalyzer) this.first;
            // Whatever the cause, the finished job is taken out of pendingResults.
            JobSupport async = (JobSupport) this.second;
            Throwable it = (Throwable) cause;
            // Guarded by lock, the same lock as other access to pendingResults.
            synchronized (mlKitAnalyzer.lock) {
                mlKitAnalyzer.pendingResults.remove(async);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
