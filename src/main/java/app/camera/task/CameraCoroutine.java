package app.camera.task;

import app.camera.task.w_2;

import a8.f0_2;
import a8.p1_2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import app.camera.bridge.b1_2;
import app.camera.bridge.bc;
import app.camera.bridge.vc;

import p.g0_2;
import p.i0_2;

import u.d1_2;
import u.e1_2;
import u.f1_2;
import u.k0_2;
import u.q0_2;

import w1.r0_2;

import y.c1_2;
import y.i1_2;
import y.j1_2;
import y.n2;
import y.q1_2;
import y.z3_2;

/**
 * Suspend lambdas sharing one class; {@link #stateIndex} selects which body runs.
 */
public final class CameraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int stateIndex;
    public Object receiver;
    public final Object input;

    /**
     * All three constructors fill the same fields but take their parameters in a different order.
     * stateIndex must be one of the cases handled in create and invokeSuspend, and any value above
     * 14 runs the last body. The 2 passed to the superclass is the lambda's arity.
     */
    public CameraCoroutine(Continuation continuation, Object obj, Object obj2, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.receiver = obj;
        this.input = obj2;
    }

    public CameraCoroutine(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.input = obj;
    }

    public CameraCoroutine(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.receiver = obj;
        this.input = obj2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only bodies 0, 9 and 10 take the first invoke argument as their receiver. The others
        // reuse the captured receiver and ignore that argument.
        switch (this.stateIndex) {
            case 0: {
                CameraCoroutine coroutine = new CameraCoroutine((w_2) this.input, continuation, 0);
                coroutine.receiver = obj;
                return coroutine;
            }
            case 1:
                return new CameraCoroutine((g0_2) this.receiver, (concurrent.CancelToken) this.input, continuation, 1);
            case 2:
                return new CameraCoroutine((p6.r_2) this.receiver, (SendMessageToWX.Req) this.input, continuation, 2);
            case 3:
                return new CameraCoroutine((File) this.receiver, (String) this.input, continuation, 3);
            case 4:
                return new CameraCoroutine((File) this.receiver, (byte[]) this.input, continuation, 4);
            case 5:
                return new CameraCoroutine((k0_2) this.receiver, (List) this.input, continuation, 5);
            case 6:
                return new CameraCoroutine(continuation, (Set) this.receiver, (q0_2) this.input, 6);
            case 7:
                return new CameraCoroutine(continuation, (q0_2) this.receiver, (Ref.LongRef) this.input, 7);
            case 8:
                return new CameraCoroutine((i0_2) this.receiver, (OutputConfig) this.input, continuation, 8);
            case 9: {
                CameraCoroutine coroutine = new CameraCoroutine((r0_2) this.input, continuation, 9);
                coroutine.receiver = obj;
                return coroutine;
            }
            case 10: {
                CameraCoroutine coroutine = new CameraCoroutine((List) this.input, continuation, 10);
                coroutine.receiver = obj;
                return coroutine;
            }
            case 11:
                return new CameraCoroutine((y.d_2) this.receiver, (x.c_2) this.input, continuation, 11);
            case 12:
                return new CameraCoroutine((y.c0_2) this.receiver, (x.c_2) this.input, continuation, 12);
            case 13:
                return new CameraCoroutine((n2) this.receiver, (z3_2) this.input, continuation, 13);
            case 14:
                return new CameraCoroutine((String) this.receiver, (c1_2) this.input, continuation, 14);
            default:
                return new CameraCoroutine((j1_2) this.receiver, (String) this.input, continuation, 15);
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CameraCoroutine coroutine = (CameraCoroutine) create(obj, (Continuation) continuation);
        // These bodies run for their side effects, and the caller always gets Unit. The rest
        // return the body's own value, such as a File, a Boolean or null.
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
                coroutine.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return coroutine.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.stateIndex) {
                case 0: {
                    Object element = this.receiver;
                    w_2 queue = (w_2) this.input;
                    d7.i_2 pending = (d7.i_2) queue.f;
                    pending.addLast(element);
                    c8.h_2 channel = (c8.h_2) queue.e;
                    // Drains every element the channel hands over without waiting and stops at the
                    // first c8.n result. The callback then gets the new element first, followed by
                    // the queued ones in arrival order.
                    for (Object next = channel.C(); !(next instanceof c8.n); next = channel.C()) {
                        c8.o_2.a(next);
                        pending.addLast(next);
                    }
                    Log.d("CXCP", "PruningProcessingQueue: Pruning " + pending);
                    ((Function1) queue.a).invoke(pending);
                    return Unit.INSTANCE;
                }
                case 1: {
                    concurrent.CancelToken completer = (concurrent.CancelToken) this.input;
                    g0_2 presenceSource = (g0_2) this.receiver;
                    try {
                        String[] cameraIdList = presenceSource.j.getCameraIdList();
                        ArrayList list = new ArrayList<>();
                        for (String cameraId : cameraIdList) {
                            androidx.camera.core.CameraIdentifier identifier;
                            // An id that b1_2.a rejects with IllegalArgumentException is logged
                            // and left out, so one bad id does not fail the refresh. An empty id
                            // array still succeeds with an empty list.
                            try {
                                identifier = b1_2.a(cameraId, null, null);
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
                        // The source is updated before the completer finishes. On failure both get
                        // the same exception, and a list and an exception are never passed
                        // together.
                        presenceSource.b(list, null);
                        completer.set(list);
                    } catch (Exception e) {
                        Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e);
                        presenceSource.b(null, e);
                        completer.setException(e);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    p6.r_2 result = (p6.r_2) this.receiver;
                    IWXAPI iwxapi = bc.a;
                    // Gives null rather than false when bc.a has not been set, so callers can tell
                    // a missing API object from a rejected send.
                    result.i(iwxapi != null ? Boolean.valueOf(iwxapi.sendReq((SendMessageToWX.Req) this.input)) : null);
                    return Unit.INSTANCE;
                }
                case 3: {
                    String absolutePath = ((File) this.receiver).getAbsolutePath();
                    String destinationDirPath = (String) this.input;
                    File sourceFile = new File(absolutePath);
                    File destinationDir = new File(destinationDirPath);
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }
                    // The copy keeps the source's file name inside the destination directory,
                    // which is created first along with any missing parents.
                    File destinationFile = new File(destinationDir, sourceFile.getName());
                    m7.b_2.a(sourceFile, destinationFile);
                    return destinationFile;
                }
                case 4: {
                    final File file = (File) this.receiver;
                    FileOutputStream fileOutputStream = null;
                    z8.l_2 streamSink = null;
                    z8.j_2 streamSource = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        streamSink = new z8.l_2(new z8.k_2(fileOutputStream, new z8.u_2()));
                        streamSource = new z8.j_2(new ByteArrayInputStream((byte[]) this.input), new z8.u_2());
                        // Moves at most 8192 bytes per read until the source reports -1, calling
                        // streamSink.a() after each chunk. For example, 20000 bytes can take reads
                        // of 8192, 8192 and 3616.
                        while (streamSource.s(8192L, streamSink.b) != -1L) {
                            streamSink.a();
                        }
                        streamSink.flush();
                    } catch (IOException e) {
                        Log.w("Fluwx", "failed to create cache files");
                        throw e;
                    } finally {
                        if (streamSink != null) {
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
                    ValidatingBuilder builder = new ValidatingBuilder();
                    for (UseCase item : (Iterable<UseCase>) items) {
                        builder.add(item.sessionConfig);
                    }
                    // True only when the range's upper bound is strictly above 30. An upper bound
                    // of 30 gives false, and 60 gives true.
                    return ((Number) builder.build().repeatingCaptureConfig.getExpectedFrameRateRange().getUpper()).intValue() > 30;
                }
                case 6: {
                    // An empty set changes nothing.
                    if (!((Set) this.receiver).isEmpty()) {
                        Set set = (Set) this.receiver;
                        i0_2 tracker = new i0_2(set, true);
                        SessionConfig sessionConfig;
                        if (((ValidatingBuilder) tracker.e.getValue()).isValid()) {
                            sessionConfig = (SessionConfig) tracker.f.getValue();
                        } else {
                            sessionConfig = null;
                        }
                        // Falls back to 1 when the tracker's isValid() is false, when there is no stream
                        // config, or when its templateType is -1.
                        int frameRate = 1;
                        if (sessionConfig != null) {
                            CaptureConfig streamConfig = sessionConfig.repeatingCaptureConfig;
                            if (streamConfig != null && streamConfig.templateType != -1) {
                                frameRate = streamConfig.templateType;
                            }
                        }
                        q0_2 controller = (q0_2) this.input;
                        boolean changed;
                        // Compare and set happen under controller.d, so concurrent callers agree
                        // on whether the value changed. f() runs outside the lock and only on an
                        // actual change, so writing the same value twice triggers nothing.
                        synchronized (controller.d) {
                            if (controller.i != frameRate) {
                                controller.i = frameRate;
                                changed = true;
                            } else {
                                changed = false;
                            }
                        }
                        if (changed) {
                            controller.f();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    q0_2 controller = (q0_2) this.receiver;
                    long requestId = ((Ref.LongRef) this.input).element;
                    f1_2 session = controller.e;
                    // With no session an error is reported instead of submitting anything.
                    if (session == null) {
                        controller.c(new androidx.camera.core.OperationCanceledException("Camera is not active."));
                    } else {
                        boolean isCurrent;
                        // Only the request whose id equals controller.g goes on. An older one
                        // returns quietly without submitting.
                        synchronized (controller.d) {
                            isCurrent = requestId == controller.g;
                        }
                        if (isCurrent) {
                            int flashMode;
                            int focusMode;
                            boolean flag;
                            Integer aeOverride;
                            Integer afOverride;
                            // All five settings are read under one lock so the request is built
                            // from one consistent snapshot.
                            synchronized (controller.d) {
                                flashMode = controller.h;
                                focusMode = controller.i;
                                flag = controller.j;
                                aeOverride = controller.k;
                                afOverride = controller.l;
                            }
                            int aeValue = controller.d(flashMode, flag, aeOverride);
                            // The preferred AF mode is afOverride if set, otherwise 3 when
                            // controller.i is 3, otherwise 4.
                            int preferredAfMode = 3;
                            if (afOverride != null) {
                                preferredAfMode = afOverride;
                            } else if (focusMode != 3) {
                                preferredAfMode = 4;
                            }
                            CaptureRequest.Key<Integer> aeKey = CaptureRequest.CONTROL_AE_MODE;
                            Integer aeMode = vc.d(controller.a.b, aeValue);
                            Pair aePair = new Pair(aeKey, aeMode);
                            CaptureRequest.Key<Integer> afKey = CaptureRequest.CONTROL_AF_MODE;
                            x.t_2 afMetadata = controller.a.b;
                            // Uses the preferred mode when supported, otherwise 4, otherwise 1,
                            // otherwise 0. For example, preferred 3 with supported {1, 4} gives 4,
                            // and with supported {1} gives 1.
                            int afMode = 4;
                            if (vc.b(afMetadata).contains(preferredAfMode)) {
                                afMode = preferredAfMode;
                            } else if (!vc.b(afMetadata).contains(4)) {
                                afMode = vc.b(afMetadata).contains(1) ? 1 : 0;
                            }
                            Pair afPair = new Pair(afKey, afMode);
                            CaptureRequest.Key<Integer> awbKey = CaptureRequest.CONTROL_AWB_MODE;
                            x.t_2 awbMetadata = controller.a.b;
                            // 1 when the list from vc.c contains 1, else 0.
                            int awbMode = !vc.c(awbMetadata).contains(1) && !vc.c(awbMetadata).contains(1) ? 0 : 1;
                            Pair[] pairs = new Pair[3];
                            pairs[0] = aePair;
                            pairs[1] = afPair;
                            pairs[2] = new Pair(awbKey, awbMode);
                            Map map = d7.v_2.f(pairs);
                            try {
                                f0_2 submitted = session.h(map, e1_2.DEFAULT, d1_2.b);
                                List list;
                                // controller.f is read under the lock and handed to the completion
                                // callback together with the controller.
                                synchronized (controller.d) {
                                    list = d7.l_2.F(controller.f);
                                }
                                ((p1_2) submitted).q(new app.lambdas.ResultCallback(6, list, controller));
                            } catch (Exception e) {
                                // A submission failure goes to controller.c rather than being
                                // thrown.
                                controller.c(e);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    i0_2 tracker = (i0_2) this.receiver;
                    DeferrableSurface deferrableSurface = ((OutputConfig) this.input).surface;
                    tracker.a(deferrableSurface);
                    return Unit.INSTANCE;
                }
                case 9: {
                    r0_2 streamSpec = (r0_2) this.receiver;
                    // True only for a w1.c_2 whose a is at most the input's a. Equal values count,
                    // so 5 against 5 is true.
                    return streamSpec instanceof w1.c_2 && streamSpec.a <= ((r0_2) this.input).a;
                }
                case 10: {
                    z1.b_2 preferences = (z1.b_2) this.receiver;
                    Iterable names = (List) this.input;
                    // A null list clears every entry, while an empty list removes nothing. b() is
                    // called before each change.
                    if (names != null) {
                        for (String name : (Iterable<String>) names) {
                            z1.d_2 key = new z1.d_2(name);
                            preferences.b();
                            preferences.a.remove(key);
                        }
                    } else {
                        preferences.b();
                        preferences.a.clear();
                    }
                    return Unit.INSTANCE;
                }
                case 11:
                    ((y.d_2) this.receiver).i(((x.c_2) this.input).a);
                    return Unit.INSTANCE;
                case 12: {
                    // The same value goes to every element of e in iteration order.
                    Iterator iterator = ((y.c0_2) this.receiver).e.iterator();
                    while (iterator.hasNext()) {
                        ((q1_2) iterator.next()).i(((x.c_2) this.input).a);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    n2 session = (n2) this.receiver;
                    // Either part may be null. o() on the session runs before completion is
                    // signalled with null.
                    if (session != null) {
                        session.o();
                    }
                    z3_2 completion = (z3_2) this.input;
                    if (completion != null) {
                        completion.set(null);
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    final String cameraId = (String) this.receiver;
                    Log.d("CXCP", "Initializing CameraDeviceSetupCompat for " + x.q_2.b(cameraId));
                    c1_2 setupSource = (c1_2) this.input;
                    final i1_2 errorHandler = setupSource.c;
                    Object setupResult = null;
                    try {
                        camera.CameraDeviceSetupCompatFactory setupProvider = (camera.CameraDeviceSetupCompatFactory) setupSource.l.getValue();
                        ArrayList list = new ArrayList<>();
                        camera.CameraDeviceSetupCompatProvider primary = setupProvider.primary;
                        if (primary != null) {
                            list.add(new camera.CameraDeviceSetupCompat(primary.cameraManager, cameraId));
                        }
                        camera.CameraDeviceSetupCompatProvider secondary = setupProvider.secondary;
                        if (secondary != null) {
                            // A secondary that throws UnsupportedOperationException is skipped, so
                            // the primary alone is still used. Any other failure, or one from the
                            // primary, goes to the outer handler.
                            try {
                                list.add(new camera.CameraDeviceSetupCompat(secondary.cameraManager, cameraId));
                            } catch (UnsupportedOperationException ignored) {
                            }
                        }
                        setupResult = new camera.CompositeCameraDeviceSetupCompat(list);
                    } catch (Exception e) {
                        if (e instanceof CameraAccessException) {
                            Log.w("CXCP", "Failed to execute call: Camera encountered an error: " + e.getMessage());
                            int errorCode;
                            // Maps the platform reasons CAMERA_DISABLED (1), CAMERA_DISCONNECTED
                            // (2), CAMERA_ERROR (3), CAMERA_IN_USE (4) and MAX_CAMERAS_IN_USE (5)
                            // to the handler's codes 3, 6, 0, 1 and 2. Any other reason becomes
                            // 11.
                            switch (((CameraAccessException) e).getReason()) {
                                case 1:
                                    errorCode = 3;
                                    break;
                                case 2:
                                    errorCode = 6;
                                    break;
                                case 3:
                                    errorCode = 0;
                                    break;
                                case 4:
                                    errorCode = 1;
                                    break;
                                case 5:
                                    errorCode = 2;
                                    break;
                                default:
                                    Log.w("CXCP", "Unexpected CameraAccessException: " + ((CameraAccessException) e));
                                    errorCode = 11;
                                    break;
                            }
                            errorHandler.a(cameraId, errorCode, true);
                        } else if (e instanceof IllegalArgumentException || e instanceof SecurityException
                                || e instanceof UnsupportedOperationException || e instanceof NullPointerException) {
                            // These four exception types are reported with code 9 and false as the
                            // last argument, where access errors pass true.
                            Log.w("CXCP", "Failed to execute call: Unexpected exception: " + e.getMessage());
                            errorHandler.a(cameraId, 9, false);
                        } else {
                            // IllegalStateException is only logged, and any other exception is
                            // rethrown.
                            if (!(e instanceof IllegalStateException)) {
                                throw e;
                            }
                            Log.d("CXCP", "Failed to execute call: Camera may be closed");
                        }
                    }
                    // Null after any handled failure.
                    return setupResult;
                }
                default:
                    return ((j1_2) this.receiver).d((String) this.input);
            }
        } catch (Throwable thrown) {
            // Every throwable leaves here unchanged and undeclared, including a checked
            // IOException from the writes and closes in body 4 and the exception rethrown by body 14.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
        // exception here. The method never returns normally, and its return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
