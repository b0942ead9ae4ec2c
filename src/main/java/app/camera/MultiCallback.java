/*
 * Bundles many small callback bodies behind one class that implements many listener interfaces;
 * kind picks the body, and target is the object that body casts and works on. Camera frames arrive
 * through onImageAvailable and analyze. There, frames are counted, stray capture images are
 * closed, and frames with converged focus and exposure are queued. Barcode analysis throttles
 * frames, builds an InputImage and chains success, failure and completion listeners onto the scan
 * task. The execute bodies receive a future's completer; the largest shuts CameraX down by
 * releasing the cameras before the completer is settled. Other bodies answer Flutter method calls
 * for orientation and the landscape live screen, and forward Sentry scope, hint and propagation
 * callbacks.
 */
package app.camera;

import analysis.Analyzer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import bridge.BitmapConverter;
import bridge.BitmapScanner;
import bridge.CameraLogger;
import bridge.CameraTrace;
import bridge.ExecutorProvider;
import bridge.FutureFactory;

import camera2.Camera2CaptureResult;

import camerax.CameraProvider;
import camerax.FrameTracker;
import camerax.ImageInfo;
import camerax.ImageProxy;
import camerax.ImageWrapper;
import camerax.SessionState;

import com.example.kuaibo.LiveLandscapeActivity;
import com.example.kuaibo.MainActivity;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import concurrent.CancelToken;
import concurrent.Executable;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Job;

import io.flutter.embedding.android.FlutterActivity;

import executors.TaskExecutor;

import frames.FrameQueue;

import app.camera.task.CameraCoroutine;
import functions.IndexedFunction;

import future.PendingFuture;

import futures.AsyncFunction;
import futures.CompletedFutures;
import futures.Futures;

import imagecapture.CaptureNode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import io.sentry.ILogger;
import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import camera.ReleaseListener;
import io.sentry.flutter.SentryFlutterReplayRecorder;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import pipe.AeState;
import pipe.AfState;
import pipe.AwbState;
import pipe.CameraEntry;
import pipe.CameraRepository;
import pipe.CaptureMetadata;
import pipe.ImageAvailableListener;
import pipe.ImageReaderProxy;
import pipe.ZoomDelegate;
import pipe.ZoomDelegateImpl;

import plugin.CallbackHandler;
import plugin.MethodCall;
import plugin.MethodCallHandler;
import plugin.MethodResult;

import reader.CameraManagerWrapper;
import reader.FrameReader;

import reply.ResultReply;

import scanmode.CaptureMode;

import scanner.AnalysisCompleteListener;
import scanner.ErrorCallback;
import scanner.ImageProcessCallback;
import scanner.KeyEventHandler;
import scanner.ProcessFailureCallback;
import scanner.ResultCallback;
import scanner.ScanPipeline;
import scanner.ZoomController;
import scanner.ZoomUnsupportedException;

import tasks.BarcodeTask;
import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskExecutors;
import tasks.TaskImpl;

/**
 * Shared callback adapter; {@code kind} selects which callback body runs for {@code target}.
 */
public final class MultiCallback implements AsyncFunction, Analyzer, SuccessListener, FailureListener, CompleteListener,
        ZoomSuggestionOptions.ZoomCallback, Executable, ImageAvailableListener, MethodCallHandler, ScopeCallback,
        HintUtils.SentryHintFallback, Scope.IWithPropagationContext, CallbackHandler {
    /**
     * Kind numbers are shared across all interface methods. Each method matches only its own
     * labels and sends every other kind to its default branch; for example, kind 2 passed to
     * analyze reaches the default branch and casts target to MultiCallback.
     */
    public final int kind;
    /**
     * Cast to a different type by each body, so whoever builds the instance must pair kind and
     * target correctly; a mismatch surfaces as ClassCastException when the callback fires.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        try {
            switch (kind) {
                case 10:
                    {
                        FrameTracker tracker = (FrameTracker) this.target;
                        // The counter is bumped under the tracker's lock before the frame is
                        // handed on, so code holding that lock sees a count that already includes
                        // this frame.
                        synchronized (tracker.lock) {
                            tracker.frameCount++;
                        }
                        tracker.onFrameAvailable(reader);
                        return;
                    }
                case 23:
                    {
                        // No request is in flight on this path, so any image the reader yields is
                        // closed right away instead of being kept; an IllegalStateException from
                        // acquiring or closing is ignored.
                        Objects.requireNonNull((CaptureNode) this.target);
                        try {
                            AutoCloseable closeable = reader.acquireLatestImage();
                            CameraLogger.debug("CaptureNode",
                                    new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ")
                                    .append(closeable == null).toString());
                            if (closeable != null) {
                                CameraTrace.trace();
                                CameraLogger.warn("CaptureNode",
                                        "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                                closeable.close();
                            }
                        } catch (IllegalStateException e) {}
                        return;
                    }
                default:
                    {
                        FrameReader frameReader = (FrameReader) this.target;
                        // Each acquired frame is either queued or closed below, so no image is
                        // left open by this callback.
                        Intrinsics.checkNotNullParameter(reader, "reader");
                        try {
                            ImageProxy image = reader.acquireLatestImage();
                            if (image != null) {
                                FrameQueue frameQueue = frameReader.queue;
                                Objects.requireNonNull(frameQueue);
                                ImageInfo info = image.getImageInfo();
                                boolean isCamera2Result = info instanceof Camera2CaptureResult;
                                Object oldest = null;
                                CaptureMetadata metadata;
                                // Only Camera2 capture results carry metadata; any other ImageInfo
                                // leaves metadata null, and the test below drops such frames.
                                if (isCamera2Result) {
                                    metadata = ((Camera2CaptureResult) info).metadata;
                                } else {
                                    metadata = null;
                                }
                                // Only frames with converged focus, exposure and white balance are queued.
                                if (metadata == null || (metadata.getAfState() != AfState.LOCKED_FOCUSED && metadata.getAfState() != AfState.PASSIVE_FOCUSED
                                        || (metadata.getAeState() != AeState.CONVERGED || metadata.getAwbState() != AwbState.CONVERGED))) {
                                    Objects.requireNonNull((FrameSink) frameQueue.sink);
                                    image.close();
                                } else {
                                    // With three or more frames held, pollOldest runs before the
                                    // new frame is pushed to the front, so the newest frame sits
                                    // at the head; both steps happen under the queue lock.
                                    synchronized (frameQueue.lock) {
                                        if (((ArrayDeque) frameQueue.frames).size() >= 3) {
                                            oldest = frameQueue.pollOldest();
                                        }
                                        ((ArrayDeque) frameQueue.frames).addFirst(image);
                                    }
                                    // The evicted frame is closed after the lock is released, and
                                    // only while a sink is set.
                                    if ((FrameSink) frameQueue.sink != null && oldest != null) {
                                        ((ImageProxy) oldest).close();
                                    }
                                }
                            }
                        } catch (IllegalStateException e) {
                            // A reader failure is logged only when error logging is on; the frame
                            // is skipped and the callback returns normally.
                            if (CameraLogger.isErrorEnabled()) {
                                Log.e("CXCP", "Failed to acquire latest image");
                            }
                        }
                        return;
                    }
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves this method unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void accept(PropagationContext context) {
        // Passes target, as the scope, together with the given context to
        // TracingUtils.copyPropagationContext.
        TracingUtils.copyPropagationContext((IScope) target, context);
    }

    @Override
    public PendingFuture apply(Object o) {
        // Adapts an IndexedFunction target to AsyncFunction; its result must be a PendingFuture or
        // the cast fails.
        return (PendingFuture) ((IndexedFunction) target).invoke(o);
    }

    @Override
    public void reply(Object o) {
        // Target is itself a MultiCallback whose own target is the KeyEventHandler to update.
        MultiCallback handler = (MultiCallback) this.target;
        boolean handled = false;
        // A null reply, or a JSON object whose handled field is missing or not boolean, leaves
        // handled false, so the key event counts as unhandled.
        if (o != null) {
            try {
                handled = ((JSONObject) o).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventHandler) handler.target).setHandled(handled);
    }

    public void analyze(ImageWrapper imageWrapper) {
        switch (kind) {
            case 3:
                {
                    ImageInfo info = imageWrapper.imageInfo;
                    ScanPipeline pipeline = (ScanPipeline) this.target;
                    Image image = imageWrapper.delegate.getImage();
                    // Without a backing media image there is nothing to scan, so the wrapper is
                    // closed at once.
                    if (image == null) {
                        imageWrapper.close();
                    } else {
                        CaptureMode mode = pipeline.mode;
                        ErrorCallback errorCallback = pipeline.errorCallback;
                        CaptureMode normal = CaptureMode.NORMAL;
                        // In NORMAL mode one frame is let through per window. The first frame sets
                        // throttled and schedules IndexedRunnable kind 4 on the main looper after
                        // timeoutMs; frames arriving while throttled is set are closed unscanned.
                        // Other modes neither check nor set the flag.
                        if (mode == normal && pipeline.throttled) {
                            imageWrapper.close();
                        } else {
                            if (mode == normal) {
                                pipeline.throttled = true;
                                new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(4, pipeline), pipeline.timeoutMs);
                            }
                            // bitmapRef and released are handed to every release path below, the
                            // task listeners included, so all of them act on the same bitmap and
                            // the same released flag.
                            Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
                            AtomicBoolean released = new AtomicBoolean(false);
                            InputImage inputImage;
                            try {
                                // Inverting goes through a bitmap. The converted bitmap is
                                // recycled in finally even if transform throws, while the
                                // transformed one stays in bitmapRef for the release step.
                                if (pipeline.invertImage) {
                                    Bitmap bitmap = BitmapConverter.toBitmap(imageWrapper);
                                    try {
                                        bitmapRef.element = BitmapScanner.transform(bitmap);
                                    } finally {
                                        bitmap.recycle();
                                    }
                                    inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, info.getRotationDegrees());
                                } else {
                                    inputImage = (InputImage) pipeline.inputImageFactory.invoke(image, info.getRotationDegrees());
                                }
                            } catch (Exception e) {
                                // A conversion failure releases what was acquired and reports the
                                // localized message, falling back to toString when that message is
                                // null.
                                ScanPipeline.release(released, bitmapRef, imageWrapper);
                                String localizedMessage = e.getLocalizedMessage();
                                errorCallback.invoke(localizedMessage == null ? e.toString() : localizedMessage);
                                return;
                            }
                            Intrinsics.checkNotNull(inputImage);
                            BarcodeScanner barcodeScanner = pipeline.barcodeScanner;
                            // Without a scanner the frame is released immediately and no error is
                            // reported.
                            if (barcodeScanner == null) {
                                ScanPipeline.release(released, bitmapRef, imageWrapper);
                            } else {
                                try {
                                    BarcodeTask task = barcodeScanner.process(inputImage);
                                    ImageProcessCallback onProcessed = new ImageProcessCallback(pipeline, imageWrapper, inputImage, released, bitmapRef);
                                    // Kind 2 routes onSuccess to the ImageProcessCallback. The
                                    // failure and completion listeners get the same released flag
                                    // and bitmapRef, and all three listeners run on
                                    // TaskExecutors.DEFAULT.
                                    MultiCallback successListener = new MultiCallback(2, onProcessed);
                                    TaskImpl taskImpl = (TaskImpl) task;
                                    Objects.requireNonNull(taskImpl);
                                    TaskExecutor executor = TaskExecutors.DEFAULT;
                                    taskImpl.addOnSuccessListener(executor, successListener);
                                    taskImpl.addOnFailureListener(executor, new ProcessFailureCallback(pipeline, released, bitmapRef, imageWrapper));
                                    taskImpl.addOnCompleteListener(executor, new AnalysisCompleteListener(released, bitmapRef, imageWrapper));
                                } catch (Exception error) {
                                    ScanPipeline.release(released, bitmapRef, imageWrapper);
                                    String localizedMessage = error.getLocalizedMessage();
                                    errorCallback.invoke(localizedMessage == null ? error.toString() : localizedMessage);
                                }
                            }
                        }
                    }
                    return;
                }
            // Every other kind forwards the frame to the MultiCallback held in target.
            default:
                ((MultiCallback) this.target).analyze(imageWrapper);
                return;
        }
    }

    @Override
    public Object execute(CancelToken completer) {
        switch (kind) {
            case 8:
                {
                    CameraProvider provider = (CameraProvider) this.target;
                    // The camera factory is shut down first. If the orientation state was ever
                    // initialized, its listener is disabled, pending entries are cleared and
                    // lastRotation is reset to -1 under its own lock, all before any camera is
                    // released.
                    provider.cameraFactory.shutdown();
                    if (provider.orientationState.isInitialized()) {
                        SessionState value = (SessionState) provider.orientationState.getValue();
                        synchronized (value.lock) {
                            value.orientationListener.disable();
                            value.pending.clear();
                            value.lastRotation = -1;
                        }
                    }
                    CameraRepository repository = provider.cameraRepository;
                    Object lock = repository.lock;
                    PendingFuture deinitFuture;
                    // Under the repository lock, when no cameras are held, an existing
                    // deinitFuture is reused, or else an already completed empty future stands in.
                    // Otherwise a deinitFuture is created and stored only if none exists, so
                    // repeated shutdowns share one future.
                    synchronized (lock) {
                        if (repository.cameras.isEmpty()) {
                            deinitFuture = repository.deinitFuture;
                            if (deinitFuture == null) {
                                deinitFuture = CompletedFutures.EMPTY;
                            }
                        } else {
                            deinitFuture = repository.deinitFuture;
                            if (deinitFuture == null) {
                                deinitFuture = FutureFactory.create(new MultiCallback(24, repository));
                                repository.deinitFuture = deinitFuture;
                            }
                            // Cameras are added to releasingCameras before their releases start,
                            // each release future gets a kind 9 ReleaseListener, and the map is
                            // cleared at the end, so later lookups find no cameras.
                            repository.releasingCameras.addAll(repository.cameras.values());
                            for (CameraEntry camera : (Collection<CameraEntry>) repository.cameras.values()) {
                                camera.release().addListener(new ReleaseListener(9, repository, camera), ExecutorProvider.executor());
                            }
                            repository.cameras.clear();
                        }
                    }
                    // PairRunnable kind 13 runs on the provider's executor once the deinit future
                    // is done, holding the shutdown completer; the returned string only labels the
                    // future.
                    deinitFuture.addListener(new PairRunnable(13, provider, completer), provider.executor);
                    return "CameraX shutdownInternal";
                }
            case 24:
                {
                    CameraRepository repository = (CameraRepository) this.target;
                    synchronized (repository.lock) {
                        // The deinit future's completer is kept on the repository, written under
                        // the same lock that guards deinitFuture.
                        repository.deinitCompleter = completer;
                    }
                    return "CameraRepository-deinit";
                }
            // The completer is handed to IndexedFunction kind 8, which is registered to run when
            // the job completes.
            case 25:
                {
                    ((Job) this.target).invokeOnCompletion(new IndexedFunction(8, completer));
                    return "Job.asListenableFuture";
                }
            case 26:
                {
                    CameraManagerWrapper wrapper = (CameraManagerWrapper) this.target;
                    // Launches CameraCoroutine holding the completer, so that coroutine is what
                    // receives the future's completer.
                    CoroutineBuilders.launch(wrapper.scope, null, null, new CameraCoroutine(wrapper, completer, null, 1), 3);
                    return "FetchData for PipeCameraPresence0";
                }
            default:
                {
                    PendingFuture future = (PendingFuture) this.target;
                    // Links the target future to the completer through Futures.propagate, with
                    // false as its first argument and the shared executor.
                    Futures.propagate(false, future, completer, ExecutorProvider.executor());
                    return "nonCancellationPropagating[" + future + "]";
                }
        }
    }

    @Override
    public void onComplete(BarcodeTask task) {
        BarcodeScanner scanner = (BarcodeScanner) this.target;
        Intrinsics.checkNotNullParameter(task, "it");
        // The scanner is closed once the task completes, whether the task succeeded or failed.
        scanner.close();
    }

    @Override
    public void onFailure(Exception e) {
        Function1 callback = (Function1) this.target;
        String localizedMessage = e.getLocalizedMessage();
        // The callback gets the localized message, or toString when that message is null.
        callback.invoke(localizedMessage == null ? e.toString() : localizedMessage);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        int currentKind = kind;
        Object owner = this.target;
        switch (currentKind) {
            case 12:
                {
                    Activity activity = (LiveLandscapeActivity) owner;
                    Intrinsics.checkNotNullParameter(call, "call");
                    // Closing runs on the UI thread through PairRunnable kind 18, which is also
                    // handed the reply; any other method is answered with notImplemented.
                    if (call.method.equals("closeLandscapeLive")) {
                        activity.runOnUiThread(new PairRunnable(18, activity, (ResultReply) result));
                    } else {
                        ((ResultReply) result).notImplemented();
                    }
                    return;
                }
            case 13:
                {
                    Activity activity = (FlutterActivity) owner;
                    Intrinsics.checkNotNullParameter(call, "call");
                    String method = call.method;
                    if (method.equals("lockOrientation")) {
                        String mode = (String) call.argument("mode");
                        // A missing mode counts as portrait, and only the exact string landscape
                        // requests landscape: sensor landscape on API 33 and above, and fixed
                        // landscape below it. Any other value, such as reverse, locks portrait.
                        activity.setRequestedOrientation((mode == null ? "portrait" : mode).equals("landscape")
                                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ((ResultReply) result).success(null);
                    } else if (method.equals("unlockOrientation")) {
                        // Clears the requested orientation so the system chooses it again.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        ((ResultReply) result).success(null);
                    } else {
                        ((ResultReply) result).notImplemented();
                    }
                    return;
                }
            default:
                {
                    Activity activity = (MainActivity) owner;
                    Intrinsics.checkNotNullParameter(call, "call");
                    if (call.method.equals("openLandscapeLive")) {
                        String roleArgument = (String) call.argument("role");
                        // Missing arguments fall back to the role anchor and an empty JSON object.
                        String role = roleArgument == null ? "anchor" : roleArgument;
                        String argumentsArgument = (String) call.argument("argumentsJson");
                        String argumentsJson = argumentsArgument == null ? "{}" : argumentsArgument;
                        Intent intent = new Intent(activity, LiveLandscapeActivity.class);
                        intent.putExtra("role", role);
                        intent.putExtra("arguments_json", argumentsJson);
                        // Success is sent right after the activity is started, not when it returns
                        // a result under request code 9001.
                        activity.startActivityForResult(intent, 9001);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        ((ResultReply) result).success(null);
                    } else {
                        ((ResultReply) result).notImplemented();
                    }
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Kind 2 is the wrapper built in analyze around ImageProcessCallback; every other kind
        // delivers to a ResultCallback.
        switch (kind) {
            case 2:
                {
                    ((ImageProcessCallback) target).invoke(o);
                    return;
                }
            default:
                {
                    ((ResultCallback) target).invoke(o);
                    return;
                }
        }
    }

    @Override
    public void run(IScope scope) {
        // Kinds 15 to 18 apply the scope to their own target type; every other kind sets target as
        // the scope's propagation context.
        switch (kind) {
            case 15:
                SentryGestureListener.applyScope((SentryGestureListener) target, scope);
                return;
            case 16:
                BufferCaptureStrategy.applyScope((BufferCaptureStrategy) target, scope);
                return;
            case 17:
                SessionCaptureStrategy.applyScope((SessionCaptureStrategy) target, scope);
                return;
            case 18:
                SentryFlutterReplayRecorder.applyScope((Ref.ObjectRef) target, scope);
                return;
            default:
                TracingUtils.setPropagationContext(scope, (PropagationContext) target);
                return;
        }
    }

    @Override
    public boolean setZoom(float ratio) {
        ZoomController controller = (ZoomController) this.target;
        try {
            ScanPipeline pipeline = controller.pipelineRef;
            // A null pipeline throws from checkNotNull and is not caught here; only
            // ZoomUnsupportedException turns into false.
            Intrinsics.checkNotNull(pipeline);
            CameraHandle camera = pipeline.camera;
            if (camera == null) {
                throw new ZoomUnsupportedException();
            }
            ZoomDelegate zoomDelegate = camera.getZoomDelegate();
            // With a camera but no zoom delegate, the ratio is not applied, yet the call still
            // returns true.
            if (zoomDelegate != null) {
                ((ZoomDelegateImpl) zoomDelegate).setZoomRatio(ratio);
            }
            return true;
        } catch (ZoomUnsupportedException e) {
            return false;
        }
    }

    @Override
    public void accept(Object o, Class hintClass) {
        switch (kind) {
            case 19:
                // Kind 19 logs the hint as unexpected through the ILogger target; every other kind
                // passes it to acceptNullable.
                HintUtils.logUnexpectedHint((ILogger) target, o, hintClass);
                return;
            default:
                HintUtils.acceptNullable((HintUtils.SentryNullableConsumer) target, o, hintClass);
                return;
        }
    }

    public Object applyVoid(Object o) {
        // Runs the ActionFunction target and casts its result to Void.
        return (Void) ((ActionFunction) target).invoke(o);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
