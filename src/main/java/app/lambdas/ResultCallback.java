package app.lambdas;

import a8.p1_2;

import androidx.camera.core.UseCase;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

import u.q0_2;
import analysis.MlKitAnalyzer;

/**
 * Each kind gives first and second a fixed pair of types. Kind 5 returns a merged config, and
 * every other kind returns Unit.
 */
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
            Integer trySetRotation = (Integer) cause;
            // When a light sensor listener exists, 2 is passed whatever the input. Otherwise a
            // null input fails checkNotNull.
            Integer num = scanner.lightSensorListener != null ? 2 : trySetRotation;
            Intrinsics.checkNotNull(num);
            function1.invoke(num);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 1) {
            b8.b_2 executor = (b8.b_2) this.first;
            a1.b_2 runnable = (a1.b_2) this.second;
            Throwable it = (Throwable) cause;
            // Runs whether or not the job failed, so the pending runnable is dropped in both
            // cases.
            executor.a.removeCallbacks(runnable);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 2) {
            a8.f0_2 source = (a8.f0_2) this.first;
            a8.o_2 destination = (a8.o_2) this.second;
            Throwable it = (Throwable) cause;
            Intrinsics.checkNotNullParameter(source, "<this>");
            Intrinsics.checkNotNullParameter(destination, "destination");
            // Cancellation is passed on as cancellation and any other failure as an exception. A
            // null cause means success and copies source.e().
            if (it != null) {
                if (!(it instanceof CancellationException)) {
                    ((a8.p_2) destination).b0(it);
                } else {
                    ((p1_2) destination).s((CancellationException) it);
                }
            } else {
                Object result = source.e();
                ((a8.p_2) destination).O(result);
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 3) {
            concurrent.CancelToken completer = (concurrent.CancelToken) this.first;
            a8.p_2 resultDeferred = (a8.p_2) this.second;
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
                completer.set(resultDeferred.D());
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 4) {
            q.h_2 batcher = (q.h_2) this.first;
            q.g_2 command = (q.g_2) this.second;
            Throwable applicationFailure = (Throwable) cause;
            // Runs whether or not applying failed, so the command is always passed to batcher.b.
            batcher.b.b(command);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 5) {
            java.util.HashMap map = (java.util.HashMap) this.first;
            androidx.camera.core.CameraInfo mask = (androidx.camera.core.CameraInfo) this.second;
            UseCase it = (UseCase) cause;
            Intrinsics.checkNotNullParameter(it, "it");
            Object find = map.get(it);
            // A use case with no entry in the map is rejected, never merged with null.
            if (find == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            camcore.ConfigPair find2 = (camcore.ConfigPair) find;
            androidx.camera.core.impl.UseCaseConfig b = it.mergeConfigs(mask, find2.extendedConfig, find2.cameraConfig);
            Intrinsics.checkNotNullExpressionValue(b, "mergeConfigs(...)");
            return b;
        }
        if (k == 6) {
            java.util.List list = (java.util.List) this.first;
            q0_2 controller = (q0_2) this.second;
            Throwable exception = (Throwable) cause;
            // Every pending item in the list ends the same way, all failed with the one exception
            // or all completed with Unit.
            if (exception != null) {
                java.util.Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    a8.o_2 pending = (a8.o_2) iterator.next();
                    a8.p_2 async = (a8.p_2) pending;
                    async.b0(exception);
                }
            } else {
                java.util.Iterator iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    a8.o_2 item = (a8.o_2) iterator2.next();
                    kotlin.Unit instance = kotlin.Unit.INSTANCE;
                    a8.p_2 async2 = (a8.p_2) item;
                    async2.O(instance);
                }
            }
            // The list is removed from controller.f only under controller.d, and only after all
            // items are finished.
            synchronized (controller.d) {
                controller.f.removeAll(list);
            }
            return kotlin.Unit.INSTANCE;
        }
        // any other kind
        {
            MlKitAnalyzer mlKitAnalyzer = (MlKitAnalyzer) this.first;
            p1_2 async = (p1_2) this.second;
            Throwable it = (Throwable) cause;
            // Guarded by lock, the same lock as other access to pendingResults.
            synchronized (mlKitAnalyzer.lock) {
                mlKitAnalyzer.pendingResults.remove(async);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
