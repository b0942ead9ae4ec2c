package app.lambdas;

import android.view.Surface;

import e0.n1_2;
import e0.t1_2;

import io.flutter.view.TextureRegistry;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import k0.h1_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements several single-method interfaces. What first and second hold depends on the method
 * called, and for a() and k() also on kind.
 */
public final class MultiCallback implements n1_2, concurrent.Executable, h1_2, Scope.IWithTransaction, ScopeCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public MultiCallback(processing.DefaultSurfaceProcessor renderer, usecase.RangeProfile outputFormat) {
        this.kind = 8;
        Map map = Collections.EMPTY_MAP;
        this.first = renderer;
        this.second = outputFormat;
    }

    public MultiCallback(processing.DynamicRangeProcessor processor, usecase.RangeProfile outputFormat) {
        this.kind = 10;
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = outputFormat;
    }

    @Override
    public void run(io.sentry.IScope scope) {
        io.sentry.android.core.internal.gestures.SentryGestureListener listener = (io.sentry.android.core.internal.gestures.SentryGestureListener) this.first;
        ITransaction transaction = (ITransaction) this.second;
        SentryGestureListener.a(scope, transaction, listener);
    }

    @Override
    public void accept(io.sentry.ITransaction transaction) {
        io.sentry.android.core.internal.gestures.SentryGestureListener listener = (io.sentry.android.core.internal.gestures.SentryGestureListener) this.first;
        io.sentry.IScope maybeScopesClone = (io.sentry.IScope) this.second;
        SentryGestureListener.d(maybeScopesClone, transaction, listener);
    }

    @Override
    public void a(k0.i1_2 config) {
        if (this.kind == 2) {
            t1_2 useCase = (t1_2) this.first;
            k0.h1_2 transaction = (k0.h1_2) this.second;
            useCase.getClass();
            // Kind 2 treats first as a t1_2 use case. Every other kind treats it as a j_2.
            transaction.a(useCase);
        } else {
            io.flutter.plugin.editing.j_2 destroy = (io.flutter.plugin.editing.j_2) this.first;
            k0.h1_2 config2 = (k0.h1_2) this.second;
            destroy.getClass();
            config2.a(destroy);
        }
    }

    @Override
    public void b(e0.d2_2 event) {
        CameraScanner owner = (CameraScanner) this.first;
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) this.second;
        Intrinsics.checkNotNullParameter(event, "request");
        android.util.Size size = event.b;
        // A request made for a producer that is no longer current is answered with event.b(), and
        // no surface is attached.
        if (owner.surfaceProducer != producer) {
            event.b();
            return;
        }

        producer.setCallback(new a0.e_2(5, event));
        producer.setSize(size.getWidth(), size.getHeight());
        // The surface is fetched only after the callback is set and the requested size applied.
        Surface surface = producer.getSurface();
        Intrinsics.checkNotNullExpressionValue(surface, "getSurface(...)");
        // Each request gets a new single-thread executor, whose thread ends once idle for a second.
        event.a(surface, new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()),
                new SurfaceResultListener(0, surface));
    }

    public void applyFormat(e0.l_2 state) {
        processing.DefaultSurfaceProcessor renderer = (processing.DefaultSurfaceProcessor) this.first;
        e0.d2_2 dynRange = (e0.d2_2) this.second;
        renderer.getClass();
        processing.InputFormat yuvPipelineValue = processing.InputFormat.DEFAULT;
        // YUV is chosen only when both dynRange.c.is10BitHdr() and state.d hold. The node is reconfigured
        // only when the pipeline actually changes.
        if (dynRange.c.is10BitHdr() && state.d) {
            yuvPipelineValue = processing.InputFormat.YUV;
        }

        processing.OpenGlRenderer renderProcessorNode = renderer.glRenderer;
        processing.GLUtils.checkInitializedOrThrow(renderProcessorNode.initialized, true);
        processing.GLUtils.checkGlThreadOrThrow(renderProcessorNode.glThread);
        if (renderProcessorNode.inputFormat != yuvPipelineValue) {
            renderProcessorNode.inputFormat = yuvPipelineValue;
            renderProcessorNode.createProgram(renderProcessorNode.dynamicRange);
        }
    }

    @Override
    public Object execute(concurrent.CancelToken completer) {
        // The returned string labels the completer's operation. Kind 8 and every kind except 1, 3
        // and 7 start renderer initialisation with this completer.
        if (this.kind == 8) {
            final processing.DefaultSurfaceProcessor renderer = (processing.DefaultSurfaceProcessor) this.first;
            final usecase.RangeProfile imageFormat = (usecase.RangeProfile) this.second;
            final java.util.Map map = java.util.Collections.EMPTY_MAP;
            renderer.executeSafely(new processing.RendererInitTask(renderer, imageFormat, completer), new io.sentry.android.core.internal.util.b_2(3));
            return "Init GlRenderer";
        }
        if (this.kind != 1 && this.kind != 3 && this.kind != 7) {
            processing.DynamicRangeProcessor inMemoryDynamicRangeProcessor = (processing.DynamicRangeProcessor) this.first;
            usecase.RangeProfile outputFormat = (usecase.RangeProfile) this.second;
            java.util.Map map = java.util.Collections.EMPTY_MAP;
            inMemoryDynamicRangeProcessor.executeSafely(new processing.RendererInitTask(inMemoryDynamicRangeProcessor, outputFormat, completer), new io.sentry.android.core.internal.util.b_2(3));
            return "Init GlRenderer";
        }
        if (this.kind == 1) {
            e0.y_2 cameraX = (e0.y_2) this.first;
            android.content.Context context = (android.content.Context) this.second;
            final java.util.concurrent.Executor executor = cameraX.d;
            // Taken on the calling thread before the task is queued.
            final long startMs = android.os.SystemClock.elapsedRealtime();
            executor.execute(new e0.w_2(cameraX, context, executor, 1, completer, startMs));
            return "CameraX initInternal";
        }
        if (this.kind == 7) {
            a8.p_2 result = (a8.p_2) this.first;
            java.lang.String opDescription = (java.lang.String) this.second;
            // Ties the completer to result through ResultCallback kind 3, so cancellation, failure
            // and success are passed on alike.
            result.q(new ResultCallback(3, completer, result));
            return opDescription;
        }
        // kind == 3
        e0.d2_2 surfaceRequest = (e0.d2_2) this.first;
        java.util.concurrent.atomic.AtomicReference cancelCompleterRef = (java.util.concurrent.atomic.AtomicReference) this.second;
        // Keeps the completer so it can be completed later. The hash code in the label tells
        // requests apart.
        cancelCompleterRef.set(completer);
        return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
    }
}
