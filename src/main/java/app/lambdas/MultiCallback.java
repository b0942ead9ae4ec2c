/*
 * Packs a kind code and two captured objects into one object that can serve as a CameraX surface
 * provider, a Sentry scope or transaction callback, an image availability listener, or the start
 * routine of a completer-based future. run and accept bind a gesture listener's transaction to a
 * scope. onSurfaceRequested answers a CameraX SurfaceRequest with a Flutter SurfaceProducer's
 * surface. execute starts asynchronous work, passes it the completer and returns a label for the
 * pending result. applyFormat chooses the GL renderer's input format.
 */
package app.lambdas;

import android.view.Surface;

import androidx.camera.core.SurfaceProvider;
import androidx.camera.core.SafeCloseImageReaderProxy;

import io.flutter.view.TextureRegistry;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pipe.ImageAvailableListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements several single-method interfaces. What first and second hold depends on the method
 * called, and for onImageAvailable() and execute() also on kind.
 */
public final class MultiCallback implements SurfaceProvider, concurrent.Executable, ImageAvailableListener, Scope.IWithTransaction, ScopeCallback {
    /**
     * Read only by onImageAvailable and execute. The other methods ignore it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 8 sends execute to its first branch, which treats first as a DefaultSurfaceProcessor.
     */
    public MultiCallback(processing.DefaultSurfaceProcessor renderer, usecase.RangeProfile outputFormat) {
        this.kind = 8;
        this.first = renderer;
        this.second = outputFormat;
    }

    /**
     * Kind 10 is not 1, 3, 7 or 8, so execute treats first as a DynamicRangeProcessor.
     */
    public MultiCallback(processing.DynamicRangeProcessor processor, usecase.RangeProfile outputFormat) {
        this.kind = 10;
        this.first = processor;
        this.second = outputFormat;
    }

    @Override
    public void run(io.sentry.IScope scope) {
        SentryGestureListener listener = (SentryGestureListener) this.first;
        ITransaction transaction = (ITransaction) this.second;
        SentryGestureListener.bindTransaction(scope, transaction, listener);
    }

    @Override
    public void accept(io.sentry.ITransaction transaction) {
        SentryGestureListener listener = (SentryGestureListener) this.first;
        io.sentry.IScope scope = (io.sentry.IScope) this.second;
        SentryGestureListener.bindActiveTransaction(scope, transaction, listener);
    }

    @Override
    public void onImageAvailable(pipe.ImageReaderProxy imageReader) {
        // In both branches the listener receives the captured first object, not the imageReader
        // passed in.
        if (this.kind == 2) {
            SafeCloseImageReaderProxy safeCloseReader = (SafeCloseImageReaderProxy) this.first;
            pipe.ImageAvailableListener listener = (pipe.ImageAvailableListener) this.second;
            // A null first object makes requireNonNull throw before the listener is reached.
            java.util.Objects.requireNonNull(safeCloseReader);
            // Kind 2 treats first as a SafeCloseImageReaderProxy. Every other kind treats it as an EditingHandler.
            listener.onImageAvailable(safeCloseReader);
        } else {
            io.flutter.plugin.editing.EditingHandler handler = (io.flutter.plugin.editing.EditingHandler) this.first;
            pipe.ImageAvailableListener listener = (pipe.ImageAvailableListener) this.second;
            java.util.Objects.requireNonNull(handler);
            listener.onImageAvailable(handler);
        }
    }

    @Override
    public void onSurfaceRequested(androidx.camera.core.SurfaceRequest request) {
        CameraScanner owner = (CameraScanner) this.first;
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) this.second;
        Intrinsics.checkNotNullParameter(request, "request");
        android.util.Size size = request.resolution;
        // A request made for a producer that is no longer current is answered with request.willNotProvideSurface(),
        // and no surface is attached.
        if (owner.surfaceProducer != producer) {
            request.willNotProvideSurface();
            return;
        }

        producer.setCallback(new embedding.Forwarder(5, request));
        // The producer is sized to the requested resolution before getSurface is called, for
        // example 1280x720 for a 1280x720 request.
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        // A null surface fails here instead of reaching provideSurface. The result listener is
        // built around this same surface.
        Intrinsics.checkNotNullExpressionValue(surface, "getSurface(...)");
        // Each request gets a new single-thread executor, whose thread ends once idle for a second.
        request.provideSurface(surface, new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()),
                new SurfaceResultListener(0, surface));
    }

    /**
     * Not an interface method. It must run on the renderer's GL thread after initialization, since
     * both checks below throw otherwise.
     */
    public void applyFormat(androidx.camera.core.CameraOutputState state) {
        processing.DefaultSurfaceProcessor renderer = (processing.DefaultSurfaceProcessor) this.first;
        androidx.camera.core.SurfaceRequest request = (androidx.camera.core.SurfaceRequest) this.second;
        java.util.Objects.requireNonNull(renderer);
        processing.InputFormat inputFormat = processing.InputFormat.DEFAULT;
        // YUV is chosen only when both request.dynamicRange.is10BitHdr() and state.yuvSupported hold. The node is reconfigured
        // only when the pipeline actually changes.
        if (request.dynamicRange.is10BitHdr() && state.yuvSupported) {
            inputFormat = processing.InputFormat.YUV;
        }

        processing.OpenGlRenderer glRenderer = renderer.glRenderer;
        processing.GLUtils.checkInitializedOrThrow(glRenderer.initialized, true);
        processing.GLUtils.checkGlThreadOrThrow(glRenderer.glThread);
        // Only a change of input format rebuilds the shader program, which is compiled for the
        // renderer's current dynamic range.
        if (glRenderer.inputFormat != inputFormat) {
            glRenderer.inputFormat = inputFormat;
            glRenderer.createProgram(glRenderer.dynamicRange);
        }
    }

    @Override
    public Object execute(concurrent.CancelToken completer) {
        if (this.kind == 8) {
            final processing.DefaultSurfaceProcessor renderer = (processing.DefaultSurfaceProcessor) this.first;
            final usecase.RangeProfile outputFormat = (usecase.RangeProfile) this.second;
            // The init task receives the completer and runs through executeSafely with a
            // DirectExecutor. The returned string only labels the pending future.
            renderer.executeSafely(new processing.RendererInitTask(renderer, outputFormat, completer), new io.sentry.android.core.internal.util.DirectExecutor(3));
            return "Init GlRenderer";
        }
        // Every kind other than 1, 3, 7 and 8, including 10 and 0, treats first as a
        // DynamicRangeProcessor.
        if (this.kind != 1 && this.kind != 3 && this.kind != 7) {
            processing.DynamicRangeProcessor processor = (processing.DynamicRangeProcessor) this.first;
            usecase.RangeProfile outputFormat = (usecase.RangeProfile) this.second;
            processor.executeSafely(new processing.RendererInitTask(processor, outputFormat, completer), new io.sentry.android.core.internal.util.DirectExecutor(3));
            return "Init GlRenderer";
        }
        if (this.kind == 1) {
            camerax.CameraProvider cameraX = (camerax.CameraProvider) this.first;
            android.content.Context context = (android.content.Context) this.second;
            final java.util.concurrent.Executor executor = cameraX.cameraExecutor;
            // The start time is read before queuing, so any time spent waiting on the camera
            // executor counts toward it.
            final long startMs = android.os.SystemClock.elapsedRealtime();
            executor.execute(new androidx.camera.core.CameraXInitAttempt(cameraX, context, executor, 1, completer, startMs));
            return "CameraX initInternal";
        }
        if (this.kind == 7) {
            coroutines.CompletableDeferredImpl result = (coroutines.CompletableDeferredImpl) this.first;
            java.lang.String opDescription = (java.lang.String) this.second;
            // ResultCallback kind 3 copies the deferred's outcome into the completer once it
            // finishes. Cancellation cancels the completer, another failure sets it as an
            // exception, and success sets the completed value.
            result.invokeOnCompletion(new ResultCallback(3, completer, result));
            return opDescription;
        }
        // kind == 3
        androidx.camera.core.SurfaceRequest surfaceRequest = (androidx.camera.core.SurfaceRequest) this.first;
        java.util.concurrent.atomic.AtomicReference cancelCompleterRef = (java.util.concurrent.atomic.AtomicReference) this.second;
        // The completer is stored in the shared reference so other code can complete or cancel it
        // later. The request's hashCode makes the label specific to this request.
        cancelCompleterRef.set(completer);
        return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
    }
}
