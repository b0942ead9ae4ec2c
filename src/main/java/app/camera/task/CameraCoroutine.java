/*
 * Packs sixteen small coroutine bodies into one suspend lambda class, picking the body by
 * stateIndex (0 to 15). For each call, invoke first uses create to build a fresh instance that
 * copies receiver and input, then runs invokeSuspend on that copy. Bodies 0, 9 and 10 take the
 * lambda's first argument as their receiver, and every other body ignores it. The bodies cover
 * draining a pruning queue, refreshing the camera list, forwarding a send request, copying and
 * writing files, checking frame rates, updating and submitting 3A settings, comparing data
 * versions, editing preferences, fanning out status events, shutting down a session, building
 * device setup helpers and looking up metadata. resumeValue is never read, and each body finishes
 * within a single invokeSuspend call.
 */
package app.camera.task;

import coroutines.Deferred;
import coroutines.JobSupport;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import androidx.datastore.core.Data;
import androidx.datastore.core.State;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import androidx.camera.core.UseCase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.camera.core.impl.ValidatingBuilder;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.OutputConfig;
import androidx.camera.core.impl.DeferrableSurface;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import app.camera.bridge.WXApiHolder;
import app.camera.bridge.ControlModes;

import integration.PipeCameraPresenceSource;
import integration.SessionConfigAdapter;

import integration.TagBundle;
import integration.RequestControlType;
import integration.UseCaseCameraRequestControl;
import integration.UseCaseManager;
import integration.State3AControl;

import pipe.CameraDeviceSetupSource;
import pipe.CameraErrorListener;
import pipe.Camera2MetadataCache;
import pipe.CaptureSessionState;
import pipe.CameraStatusListener;
import pipe.ShutdownCompleter;

/**
 * Suspend lambdas sharing one class; {@link #stateIndex} selects which body runs.
 */
public final class CameraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body in create, invoke and invokeSuspend. It is fixed per instance, and create
     * hands it on to the copy unchanged, except that any index outside 0 to 14 becomes 15.
     */
    public final int stateIndex;
    /**
     * Not final because create sets it after construction for bodies 0, 9 and 10, where it holds
     * the value passed to invoke. For the other bodies it is set by the constructor.
     */
    public Object receiver;
    /**
     * The captured argument for the body. Its runtime type depends on stateIndex and matches the
     * casts in create.
     */
    public final Object input;

    /**
     * Takes the continuation first, and create uses this form only for bodies 6 and 7. Apart from
     * parameter order it stores the same three fields as the four-argument constructor below.
     */
    public CameraCoroutine(Continuation continuation, Object receiver, Object input, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.receiver = receiver;
        this.input = input;
    }

    /**
     * Leaves receiver null, so the caller must set it before invokeSuspend runs. create does this
     * right after construction for bodies 0, 9 and 10.
     */
    public CameraCoroutine(Object input, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.input = input;
    }

    /**
     * The form create uses for most bodies. It stores both captured values next to the index.
     */
    public CameraCoroutine(Object receiver, Object input, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.receiver = receiver;
        this.input = input;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.stateIndex) {
            case 0: {
                // value becomes the receiver of the copy, so body 0 queues the argument passed to
                // invoke. The queue itself stays the captured input.
                CameraCoroutine coroutine = new CameraCoroutine((PruningProcessingQueue) this.input, continuation, 0);
                coroutine.receiver = value;
                return coroutine;
            }
            case 1:
                return new CameraCoroutine((PipeCameraPresenceSource) this.receiver, (concurrent.CancelToken) this.input, continuation, 1);
            case 2:
                return new CameraCoroutine((plugin.MethodResult) this.receiver, (SendMessageToWX.Req) this.input, continuation, 2);
            case 3:
                return new CameraCoroutine((File) this.receiver, (String) this.input, continuation, 3);
            case 4:
                return new CameraCoroutine((File) this.receiver, (byte[]) this.input, continuation, 4);
            case 5:
                return new CameraCoroutine((UseCaseManager) this.receiver, (List) this.input, continuation, 5);
            case 6:
                return new CameraCoroutine(continuation, (Set) this.receiver, (State3AControl) this.input, 6);
            case 7:
                return new CameraCoroutine(continuation, (State3AControl) this.receiver, (Ref.LongRef) this.input, 7);
            case 8:
                return new CameraCoroutine((SessionConfigAdapter) this.receiver, (OutputConfig) this.input, continuation, 8);
            case 9: {
                CameraCoroutine coroutine = new CameraCoroutine((State) this.input, continuation, 9);
                coroutine.receiver = value;
                return coroutine;
            }
            case 10: {
                CameraCoroutine coroutine = new CameraCoroutine((List) this.input, continuation, 10);
                coroutine.receiver = value;
                return coroutine;
            }
            case 11:
                return new CameraCoroutine((pipe.LastStatusListener) this.receiver, (pipe.CameraStatusEvent) this.input, continuation, 11);
            case 12:
                return new CameraCoroutine((pipe.CameraStatusMonitor) this.receiver, (pipe.CameraStatusEvent) this.input, continuation, 12);
            case 13:
                return new CameraCoroutine((CaptureSessionState) this.receiver, (ShutdownCompleter) this.input, continuation, 13);
            case 14:
                return new CameraCoroutine((String) this.receiver, (CameraDeviceSetupSource) this.input, continuation, 14);
            default:
                // Every index not matched above, not only 15, lands here and builds a
                // metadata-lookup coroutine with index 15.
                return new CameraCoroutine((Camera2MetadataCache) this.receiver, (String) this.input, continuation, 15);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Works on the fresh copy from create and not on this instance, so concurrent invokes of
        // the same lambda object do not share receiver state.
        CameraCoroutine coroutine = (CameraCoroutine) create(value, (Continuation) continuation);
        switch (this.stateIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                // Bodies 0, 1, 2, 6, 7, 8, 10, 11, 12 and 13 run for their side effects only, and
                // their result is replaced by Unit.
                coroutine.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Bodies 3, 4, 5, 9, 14 and 15 pass their result through. For example, body 5
                // gives a Boolean, body 3 the copied File and body 14 a setup object or null.
                return coroutine.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object resumeValue) {
        try {
            switch (this.stateIndex) {
                case 0: {
                    // The value handed to invoke, stored by create as the receiver.
                    Object element = this.receiver;
                    PruningProcessingQueue queue = (PruningProcessingQueue) this.input;
                    kotlin.collections.ArrayDeque pending = queue.pending;
                    // The argument is queued before anything is drained from the channel, which is
                    // why it comes first in the batch.
                    pending.addLast(element);
                    coroutines.Channel channel = queue.incoming;
                    // Drains every element the channel hands over without waiting and stops at the
                    // first failed result. The callback then gets the new element first, followed by
                    // the queued ones in arrival order.
                    for (Object next = channel.tryReceive(); !(next instanceof coroutines.ChannelResult.Failed); next = channel.tryReceive()) {
                        // The result was just checked as not failed, so this only unwraps it, and
                        // the unwrapped value is not used. The raw result object is what gets
                        // queued.
                        coroutines.ChannelResult.getOrThrow(next);
                        pending.addLast(next);
                    }
                    Log.d("CXCP", "PruningProcessingQueue: Pruning " + pending);
                    // Passes queue.pending itself and not a copy, so whatever prune does to the
                    // deque stays on the queue.
                    queue.prune.invoke(pending);
                    return Unit.INSTANCE;
                }
                case 1: {
                    concurrent.CancelToken completer = (concurrent.CancelToken) this.input;
                    PipeCameraPresenceSource presenceSource = (PipeCameraPresenceSource) this.receiver;
                    try {
                        // Can throw. Any exception from here through completer.set lands in the
                        // outer catch, so the completer always ends up either holding a value or
                        // holding an exception.
                        String[] cameraIdList = presenceSource.cameraManager.getCameraIdList();
                        ArrayList list = new ArrayList<>();
                        for (String cameraId : cameraIdList) {
                            androidx.camera.core.CameraIdentifier identifier;
                            // An id that CameraIdentifier.create rejects with IllegalArgumentException is logged
                            // and left out, so one bad id does not fail the refresh. An empty id
                            // array still succeeds with an empty list.
                            try {
                                identifier = androidx.camera.core.CameraIdentifier.create(cameraId, null, null);
                            } catch (IllegalArgumentException e) {
                                Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: " + cameraId,
                                        e);
                                identifier = null;
                            }
                            if (identifier != null) {
                                list.add(identifier);
                            }
                        }
                        Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: " + list);
                        // Pushes the new list to the presence source before the completer is set.
                        // If update throws, the completer gets that exception instead of the list.
                        presenceSource.update(list, null);
                        completer.set(list);
                    } catch (Exception e) {
                        Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e);
                        // On failure the source receives a null list with the cause, which mirrors
                        // the success call that passes the list with a null cause.
                        presenceSource.update(null, e);
                        completer.setException(e);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    plugin.MethodResult result = (plugin.MethodResult) this.receiver;
                    // Read once into a local, so the null check and the sendReq call use the same
                    // object.
                    IWXAPI iwxapi = WXApiHolder.api;
                    // Gives null rather than false when WXApiHolder.api has not been set, so callers can tell
                    // a missing API object from a rejected send.
                    result.success(iwxapi != null ? Boolean.valueOf(iwxapi.sendReq((SendMessageToWX.Req) this.input)) : null);
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Rebuilds the source File from the receiver's absolute path. A relative
                    // receiver is therefore resolved against the working directory before copying.
                    String absolutePath = ((File) this.receiver).getAbsolutePath();
                    String destinationDirPath = (String) this.input;
                    File sourceFile = new File(absolutePath);
                    File destinationDir = new File(destinationDirPath);
                    if (!destinationDir.exists()) {
                        // The result of mkdirs is not checked. If the directory still does not
                        // exist, the copy below fails and its exception is rethrown.
                        destinationDir.mkdirs();
                    }
                    // Keeps the source's file name, so a receiver /a/b/img.jpg with input /c is
                    // copied to /c/img.jpg.
                    File destinationFile = new File(destinationDir, sourceFile.getName());
                    // The true argument allows an existing file at the destination to be
                    // overwritten, and the buffer size is the Kotlin I/O default.
                    kotlin.io.FilesKt.copyTo(sourceFile, destinationFile, true, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                    return destinationFile;
                }
                case 4: {
                    final File file = (File) this.receiver;
                    FileOutputStream fileOutputStream = null;
                    okio.BufferedSink streamSink = null;
                    okio.Source streamSource = null;
                    try {
                        // Opening the stream this way truncates any existing file before the bytes
                        // are written.
                        fileOutputStream = new FileOutputStream(file);
                        streamSink = okio.Okio.buffer(okio.Okio.sink(fileOutputStream));
                        streamSource = okio.Okio.source(new ByteArrayInputStream((byte[]) this.input));
                        // Moves at most 8192 bytes per read until the source reports -1, calling
                        // streamSink.emitCompleteSegments() after each chunk. For example, 20000 bytes
                        // can take reads of 8192, 8192 and 3616.
                        while (streamSource.read(streamSink.getBuffer(), 8192L) != -1L) {
                            streamSink.emitCompleteSegments();
                        }
                        // Writes out the partial segment still buffered after the loop, which
                        // emitCompleteSegments leaves behind.
                        streamSink.flush();
                    } catch (IOException e) {
                        Log.w("Fluwx", "failed to create cache files");
                        // The failure is logged and then rethrown. The finally block still closes
                        // whatever was opened, in the order sink, source, then the file stream.
                        throw e;
                    } finally {
                        if (streamSink != null) {
                            // Each resource is closed only if it was created, so a failure while
                            // opening the file skips all three closes.
                            streamSink.close();
                        }
                        if (streamSource != null) {
                            streamSource.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                    return file;
                }
                case 5: {
                    Iterable items = (List) this.input;
                    // Merges the session config of every use case in the list into one builder.
                    ValidatingBuilder builder = new ValidatingBuilder();
                    for (UseCase item : (Iterable<UseCase>) items) {
                        builder.add(item.sessionConfig);
                    }
                    // True only when the merged repeating config's expected frame rate range has
                    // an upper bound above 30. For example, an upper bound of 60 gives true and 30
                    // gives false.
                    return builder.build().repeatingCaptureConfig.getExpectedFrameRateRange().getUpper() > 30;
                }
                case 6: {
                    // An empty set skips everything and leaves the controller's template
                    // unchanged.
                    if (!((Set) this.receiver).isEmpty()) {
                        Set set = (Set) this.receiver;
                        SessionConfigAdapter configAdapter = new SessionConfigAdapter(set, true);
                        SessionConfig sessionConfig;
                        // The adapter's session config is used only when its validator reports the
                        // merged configuration as valid.
                        if (((ValidatingBuilder) configAdapter.configValidator.getValue()).isValid()) {
                            sessionConfig = (SessionConfig) configAdapter.sessionConfig.getValue();
                        } else {
                            sessionConfig = null;
                        }
                        // Falls back to the preview template when the adapter's config is not valid, when
                        // there is no repeating config, or when its templateType is unset (-1).
                        int template = CameraDevice.TEMPLATE_PREVIEW;
                        if (sessionConfig != null) {
                            CaptureConfig repeatingConfig = sessionConfig.repeatingCaptureConfig;
                            if (repeatingConfig != null && repeatingConfig.templateType != -1) {
                                template = repeatingConfig.templateType;
                            }
                        }
                        State3AControl controller = (State3AControl) this.input;
                        boolean changed;
                        // Compare and set happen under controller.lock, so concurrent callers agree
                        // on whether the value changed. invalidate() runs outside the lock and only on an
                        // actual change, so writing the same value twice triggers nothing.
                        synchronized (controller.lock) {
                            if (controller.template != template) {
                                controller.template = template;
                                changed = true;
                            } else {
                                changed = false;
                            }
                        }
                        if (changed) {
                            controller.invalidate();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    State3AControl controller = (State3AControl) this.receiver;
                    // Captures the id this request was scheduled with. It is compared against
                    // controller.updateId below to drop stale requests.
                    long requestId = ((Ref.LongRef) this.input).element;
                    UseCaseCameraRequestControl session = controller.requestControl;
                    if (session == null) {
                        // With no request control available, every waiting update signal is failed
                        // with a cancellation and nothing is submitted.
                        controller.failUpdateSignals(new androidx.camera.core.OperationCanceledException("Camera is not active."));
                    } else {
                        boolean isCurrent;
                        // Only the request whose id equals controller.updateId goes on. An older one
                        // returns quietly without submitting.
                        synchronized (controller.lock) {
                            isCurrent = requestId == controller.updateId;
                        }
                        if (isCurrent) {
                            int flashMode;
                            int template;
                            boolean torchOn;
                            Integer aeOverride;
                            Integer afOverride;
                            // All five settings are read in one lock block, so the request is
                            // built from a single consistent snapshot even if setters run
                            // concurrently.
                            synchronized (controller.lock) {
                                flashMode = controller.flashMode;
                                template = controller.template;
                                torchOn = controller.torchOn;
                                aeOverride = controller.preferredAeMode;
                                afOverride = controller.preferredFocusMode;
                            }
                            // Combines flash mode, torch state and any AE override into one
                            // desired AE mode. supportedAeMode below then checks it against the
                            // camera metadata.
                            int aeValue = controller.finalPreferredAeMode(flashMode, torchOn, aeOverride);
                            // The preferred AF mode is afOverride if set, otherwise continuous video
                            // for the record template, otherwise continuous picture.
                            int preferredAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                            if (afOverride != null) {
                                preferredAfMode = afOverride;
                            } else if (template != CameraDevice.TEMPLATE_RECORD) {
                                preferredAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                            }
                            CaptureRequest.Key<Integer> aeKey = CaptureRequest.CONTROL_AE_MODE;
                            // aeMode is boxed and may be whatever supportedAeMode returns for this
                            // metadata. It goes into the map as it is.
                            Integer aeMode = ControlModes.supportedAeMode(controller.cameraProperties.metadata, aeValue);
                            Pair aePair = new Pair(aeKey, aeMode);
                            CaptureRequest.Key<Integer> afKey = CaptureRequest.CONTROL_AF_MODE;
                            pipe.CameraMetadata afMetadata = controller.cameraProperties.metadata;
                            // Uses the preferred mode when supported, otherwise continuous picture,
                            // otherwise auto, otherwise off. For example, preferred continuous video
                            // with supported {auto, continuous picture} gives continuous picture,
                            // and with supported {auto} gives auto.
                            int afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                            // availableAfModes is queried up to three times here, once per
                            // fallback step.
                            if (ControlModes.availableAfModes(afMetadata).contains(preferredAfMode)) {
                                afMode = preferredAfMode;
                            } else if (!ControlModes.availableAfModes(afMetadata).contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                                afMode = ControlModes.availableAfModes(afMetadata).contains(CaptureRequest.CONTROL_AF_MODE_AUTO)
                                        ? CaptureRequest.CONTROL_AF_MODE_AUTO : CaptureRequest.CONTROL_AF_MODE_OFF;
                            }
                            Pair afPair = new Pair(afKey, afMode);
                            CaptureRequest.Key<Integer> awbKey = CaptureRequest.CONTROL_AWB_MODE;
                            pipe.CameraMetadata awbMetadata = controller.cameraProperties.metadata;
                            // Auto when the camera lists it, else off.
                            int awbMode = ControlModes.availableAwbModes(awbMetadata).contains(CaptureRequest.CONTROL_AWB_MODE_AUTO)
                                    ? CaptureRequest.CONTROL_AWB_MODE_AUTO : CaptureRequest.CONTROL_AWB_MODE_OFF;
                            Pair[] pairs = new Pair[3];
                            pairs[0] = aePair;
                            pairs[1] = afPair;
                            pairs[2] = new Pair(awbKey, awbMode);
                            // Builds one map with exactly three keys: AE, AF and AWB mode.
                            Map map = kotlin.collections.MapsKt.mapOf(pairs);
                            try {
                                // Submits the three modes as a default-type parameter update with
                                // an empty tag bundle. The returned Deferred is cast to JobSupport
                                // below to attach a completion handler.
                                Deferred submitted = session.setParametersAsync(map, RequestControlType.DEFAULT, TagBundle.EMPTY);
                                List list;
                                // controller.updateSignals is read under the lock and handed to the completion
                                // callback together with the controller.
                                synchronized (controller.lock) {
                                    // toList makes a separate list, so signals added after this
                                    // point are not part of this completion.
                                    list = kotlin.collections.CollectionsKt.toList(controller.updateSignals);
                                }
                                ((JobSupport) submitted).invokeOnCompletion(new app.lambdas.ResultCallback(6, list, controller));
                            } catch (Exception e) {
                                // A submission failure goes to controller.failUpdateSignals rather than being
                                // thrown.
                                controller.failUpdateSignals(e);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    SessionConfigAdapter configAdapter = (SessionConfigAdapter) this.receiver;
                    // Only the output's surface is forwarded, and the rest of the OutputConfig is
                    // not used.
                    DeferrableSurface deferrableSurface = ((OutputConfig) this.input).surface;
                    configAdapter.reportSurfaceInvalid(deferrableSurface);
                    return Unit.INSTANCE;
                }
                case 9: {
                    // The receiver is the value passed to invoke, while the input is the captured
                    // reference state.
                    State state = (State) this.receiver;
                    // True only for a Data whose version is at most the input's version. Equal
                    // values count, so 5 against 5 is true.
                    return state instanceof Data && state.version <= ((State) this.input).version;
                }
                case 10: {
                    // The receiver is the preferences object passed to invoke. The input holds the
                    // key names captured when the lambda was made.
                    MutablePreferences preferences = (MutablePreferences) this.receiver;
                    Iterable names = (List) this.input;
                    // A null list clears every entry, while an empty list removes nothing.
                    // checkNotFrozen() is called before each change.
                    if (names != null) {
                        for (String name : (Iterable<String>) names) {
                            // Each name becomes a new key and is removed from the map. A name with
                            // no entry leaves the map unchanged.
                            Preferences.Key key = new Preferences.Key(name);
                            preferences.checkNotFrozen();
                            preferences.preferencesMap.remove(key);
                        }
                    } else {
                        preferences.checkNotFrozen();
                        preferences.preferencesMap.clear();
                    }
                    return Unit.INSTANCE;
                }
                case 11:
                    ((pipe.LastStatusListener) this.receiver).onCameraStatus(((pipe.CameraStatusEvent) this.input).value);
                    return Unit.INSTANCE;
                case 12: {
                    // The same value goes to every element of listeners in iteration order.
                    Iterator iterator = ((pipe.CameraStatusMonitor) this.receiver).listeners.iterator();
                    while (iterator.hasNext()) {
                        ((CameraStatusListener) iterator.next()).onCameraStatus(((pipe.CameraStatusEvent) this.input).value);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    CaptureSessionState session = (CaptureSessionState) this.receiver;
                    // Either part may be null. shutdown() on the session runs before completion is
                    // signalled with null.
                    if (session != null) {
                        session.shutdown();
                    }
                    ShutdownCompleter completion = (ShutdownCompleter) this.input;
                    if (completion != null) {
                        completion.set(null);
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    final String cameraId = (String) this.receiver;
                    // Logged once per setup attempt, before any provider is touched.
                    Log.d("CXCP", "Initializing CameraDeviceSetupCompat for " + pipe.CameraId.toString(cameraId));
                    CameraDeviceSetupSource setupSource = (CameraDeviceSetupSource) this.input;
                    final CameraErrorListener errorHandler = setupSource.errorListener;
                    Object setupResult = null;
                    try {
                        // Reading setupProvider's value can itself throw. That lands in the catch
                        // below, and the result stays null.
                        camera.CameraDeviceSetupCompatFactory setupProvider = (camera.CameraDeviceSetupCompatFactory) setupSource.setupProvider.getValue();
                        ArrayList list = new ArrayList<>();
                        camera.CameraDeviceSetupCompatProvider primary = setupProvider.primary;
                        if (primary != null) {
                            // A failure building the primary helper is not caught here. It
                            // abandons the whole composite and goes to the outer handler.
                            list.add(new camera.CameraDeviceSetupCompat(primary.cameraManager, cameraId));
                        }
                        camera.CameraDeviceSetupCompatProvider secondary = setupProvider.secondary;
                        if (secondary != null) {
                            try {
                                // Only an UnsupportedOperationException from the secondary helper
                                // is skipped, keeping the primary. With neither provider present,
                                // the composite wraps an empty list.
                                list.add(new camera.CameraDeviceSetupCompat(secondary.cameraManager, cameraId));
                            } catch (UnsupportedOperationException ignored) {
                            }
                        }
                        setupResult = new camera.CompositeCameraDeviceSetupCompat(list);
                    } catch (Exception e) {
                        if (e instanceof CameraAccessException) {
                            Log.w("CXCP", "Failed to execute call: Camera encountered an error: " + e.getMessage());
                            int errorCode;
                            // Maps the platform reasons CAMERA_DISABLED, CAMERA_DISCONNECTED,
                            // CAMERA_ERROR, CAMERA_IN_USE and MAX_CAMERAS_IN_USE
                            // to the handler's codes 3, 6, 0, 1 and 2. Any other reason becomes
                            // 11.
                            switch (((CameraAccessException) e).getReason()) {
                                case CameraAccessException.CAMERA_DISABLED:
                                    errorCode = 3;
                                    break;
                                case CameraAccessException.CAMERA_DISCONNECTED:
                                    errorCode = 6;
                                    break;
                                case CameraAccessException.CAMERA_ERROR:
                                    errorCode = 0;
                                    break;
                                case CameraAccessException.CAMERA_IN_USE:
                                    errorCode = 1;
                                    break;
                                case CameraAccessException.MAX_CAMERAS_IN_USE:
                                    errorCode = 2;
                                    break;
                                default:
                                    Log.w("CXCP", "Unexpected CameraAccessException: " + ((CameraAccessException) e));
                                    errorCode = 11;
                                    break;
                            }
                            // Access failures report with true as the last argument. For example,
                            // CAMERA_IN_USE calls onCameraError(cameraId, 1, true), and
                            // setupResult stays null.
                            errorHandler.onCameraError(cameraId, errorCode, true);
                        } else if (e instanceof IllegalArgumentException || e instanceof SecurityException
                                || e instanceof UnsupportedOperationException || e instanceof NullPointerException) {
                            Log.w("CXCP", "Failed to execute call: Unexpected exception: " + e.getMessage());
                            // These four exception types all report code 9 with false as the last
                            // argument, and the body then returns null.
                            errorHandler.onCameraError(cameraId, 9, false);
                        } else {
                            if (!(e instanceof IllegalStateException)) {
                                // Anything that is not one of the handled types is rethrown and
                                // leaves invokeSuspend through the outer catch.
                                throw e;
                            }
                            // IllegalStateException is only logged at debug level, and the body
                            // returns null.
                            Log.d("CXCP", "Failed to execute call: Camera may be closed");
                        }
                    }
                    return setupResult;
                }
                default:
                    // Index 15, and any index create maps to it, returns the metadata cache's
                    // entry for the camera id held in input.
                    return ((Camera2MetadataCache) this.receiver).getCameraMetadata((String) this.input);
            }
        } catch (Throwable thrown) {
            // Every throwable leaves here unchanged and undeclared, including a checked
            // IOException from the writes and closes in body 4 and the exception rethrown by body 14.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throw compiles without a throws clause for
        // checked types. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(...), although the method never returns.
        throw (T) thrown;
    }
}
