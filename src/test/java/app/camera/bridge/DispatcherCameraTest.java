/*
 * Exercises Dispatcher in several camera roles. Stream spec resolution runs against a Robolectric
 * camera whose characteristics and supported surfaces are built per test. Those tests cover
 * merging new with attached use cases, request validation, and the choice between a plain surface
 * check and a feature combination query. Other tests cover surface processor nodes handing outputs
 * on until released, failure logging, session state fan-out and device-dependent quirk lookup.
 */
package app.camera.bridge;

import static android.hardware.camera2.CameraCharacteristics.*;
import static camcore.UseCaseSettings.*;
import static org.junit.Assert.*;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Range;
import android.util.Size;

import androidx.camera.core.internal.compat.quirk.*;

import java.util.*;
import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import camcore.*;
import camera.*;
import pipe.*;
import processing.*;
import resolution.StreamSpecResult;
import stabilize.StabilizationMode;

@RunWith(RobolectricTestRunner.class)
public class DispatcherCameraTest {
    /**
     * ANY is the unspecified frame rate range; FPS60 asks for 30 to 60.
     */
    private static final Range<Integer> ANY = StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED, FPS60 = new Range<>(30, 60);
    private static final List<UseCase> NONE = List.of();
    private static final Class<IllegalArgumentException> BAD = IllegalArgumentException.class;
    private final Dispatcher dispatcher = new Dispatcher(new ConfigFactory());
    private CameraDetails cam;

    /**
     * Builds camera "0" with 4000x3000 and 640x480 outputs for formats 33 to 35 and a 15 to 60
     * target range, and registers its supported surfaces under the same id, which resolution must
     * find or it rejects the camera.
     */
    private void camera(int queryVersion) {
        cam = new CameraDetails("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowCameraCharacteristics s = Shadow.extract(cam.characteristics);
        StreamConfigurationMapBuilder b = StreamConfigurationMapBuilder.newBuilder();
        for (int f = 33; f <= 35; f++) {
            b.addOutputSize(f, new Size(4000, 3000)).addOutputSize(f, new Size(640, 480));
        }
        s.set(SCALER_STREAM_CONFIGURATION_MAP, b.build());
        s.set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 60)});
        // The query version decides whether a feature combination query can succeed: the tests
        // pass 0 to make it fail and 35 to let it pass.
        s.set(INFO_SESSION_CONFIGURATION_QUERY_VERSION, queryVersion);
        dispatcher.secondary = new SurfaceCombinations();
        ((SurfaceCombinations) dispatcher.secondary).byCameraId.put("0", new SupportedSurfaces(cam));
    }

    private StreamSpecResult resolve(List<UseCase> newUseCases, List<UseCase> attached, Range<Integer> fps, boolean featureCombo) {
        return dispatcher.resolveStreamSpecs(0, cam, new ArrayList<>(newUseCases), new ArrayList<>(attached), new CameraSettings(), fps, featureCombo);
    }

    /**
     * Builds a preview that is already attached with a stream spec of attachedSize; a null size
     * gives a spec that resolution rejects.
     */
    private static Preview preview(String key, Object value, Size attachedSize) {
        Preview preview = new Preview((UseCaseSettings) new UseCaseSettings().put(key, value));
        preview.attachedStreamSpec = new StreamSpecification(attachedSize, usecase.RangeProfile.SDR, ANY, new OptionBundle());
        return preview;
    }

    private static void fails(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        assertTrue(assertThrows(type, call).getMessage().startsWith(message));
    }

    @Test
    public void resolvesSpecsOfNewAndAttachedUseCases() {
        camera(0);
        Preview preview = preview("", null, new Size(1920, 1080));
        UseCase capture = new ImageCapture(new UseCaseSettings()), analysis = new ImageAnalysis(new UseCaseSettings());
        StreamSpecResult result = resolve(List.of(capture, analysis), List.of(preview), ANY, false);
        assertEquals(Set.of(preview, capture, analysis), result.specs.keySet());
        // Resolving new use cases reports 60, the upper bound of the configured range.
        assertEquals(60, result.maxSupportedFrameRate);
        result = resolve(NONE, List.of(preview), ANY, false);
        // With no new use cases the attached spec comes back unchanged, and no frame rate limit is
        // computed, shown as Integer.MAX_VALUE.
        assertEquals(Map.of(preview, preview.attachedStreamSpec), result.specs);
        assertEquals(Integer.MAX_VALUE, result.maxSupportedFrameRate);
    }

    @Test
    public void rejectsInvalidRequests() {
        camera(0);
        List<UseCase> capture = List.of(new ImageCapture(new UseCaseSettings()));
        fails(BAD, "Attached stream spec cannot", () -> resolve(NONE, capture, ANY, false));
        fails(BAD, "Attached surface resolution cannot", () -> resolve(NONE, List.of(preview("", null, null)), ANY, false));
        // A preview asking for session type 1 cannot be combined with a use case that leaves the
        // session type unset.
        fails(BAD, "All sessionTypes", () -> resolve(List.of(preview(SESSION_TYPE, 1, null), capture.get(0)), NONE, ANY, false));
        // Strict frame rate set on only one use case fails as an IllegalStateException, not an
        // argument error.
        fails(IllegalStateException.class, "All isStrictFpsRequired",
                () -> resolve(capture, List.of(preview(STRICT_FRAME_RATE, true, new Size(640, 480))), ANY, false));
        fails(BAD, "Preview stabilization", () -> resolve(List.of(preview(STABILIZATION, StabilizationMode.PREVIEW, null)), NONE, ANY, true));
        cam = new CameraDetails("9", cam.characteristics);
        fails(BAD, "No such camera id", () -> resolve(capture, NONE, ANY, false));
    }

    @Test
    public void checkingMethodFollowsFeatureCountWithOneRetry() {
        camera(0);
        List<UseCase> three = List.of(new Preview(new UseCaseSettings()), new ImageCapture(new UseCaseSettings()), new ImageAnalysis(new UseCaseSettings()));
        // no feature: plain check; one: plain, then combo; two: combo at once
        assertEquals(3, resolve(three, NONE, ANY, true).specs.size());
        assertEquals(1, resolve(three.subList(0, 1), NONE, FPS60, true).specs.size());
        String noCombo = "Feature combination query";
        // Three use cases at FPS60 fail the plain check, and the retry as a combination query
        // fails on query version 0.
        fails(BAD, noCombo, () -> resolve(three, NONE, FPS60, true));
        // Stabilization together with FPS60 counts as two features, so the combination query is
        // used at once and fails the same way.
        fails(BAD, noCombo, () -> resolve(List.of(preview(STABILIZATION, StabilizationMode.ON, null)), NONE, FPS60, true));
        camera(35);
        // With query version 35 the combination query accepts all three.
        assertEquals(3, resolve(three, NONE, FPS60, true).specs.size());
    }

    @Test
    public void surfaceNodesHandOutputsOnUntilReleasedAndLogFailuresByTarget() {
        List<SurfaceOutput> processed = new ArrayList<>();
        // Both nodes run executor work inline through Runnable::run, so processing happens during
        // onSuccess.
        SurfaceNode node = new SurfaceNode(processed::add, Runnable::run), dual = new DualSurfaceNode(processed::add, Runnable::run);
        Dispatcher single = new Dispatcher(27, new scheduling.TaskRef(node, null, null, 0), new OutputSpec(2));
        Dispatcher pair = new Dispatcher(28, new core.NodeRef(dual), new OutputSpec(2));
        SurfaceOutput a = new SurfaceOutput(null, null), b = new SurfaceOutput(null, null);
        // While the nodes are live, each output goes to the processor and stays open.
        single.onSuccess(a);
        pair.onSuccess(b);
        assertFalse(a.closed.get() || b.closed.get());
        node.released.set(true);
        dual.released.set(true);
        // After release the same outputs are closed instead of being processed a second time.
        single.onSuccess(a);
        pair.onSuccess(b);
        assertTrue(processed.equals(List.of(a, b)) && a.closed.get() && b.closed.get());
        ShadowLog.setLoggable("SurfaceProcessorNode", 3);
        ShadowLog.setLoggable("DualSurfaceProcessorNod", 3);
        single.onFailure(new CancellationException());
        single.onFailure(new IllegalStateException());
        // A cancellation with no node is logged at level 5 naming the target, like the other
        // failure, while cancellations with a node log at level 3.
        new Dispatcher(27, null, new OutputSpec(4)).onFailure(new CancellationException());
        pair.onFailure(new CancellationException());
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.contains("Processor")) {
                // This keeps level, tag and only the last word of the message: the greedy ".* "
                // swallows everything up to the last space, so "x y Surface." becomes " Surface.".
                logs.add(item.type + item.tag + item.msg.replaceAll(".* ", " "));
            }
        }
        // Output spec 2 appears as VIDEO_CAPTURE and output spec 4 as IMAGE_CAPTURE.
        assertEquals(List.of("3SurfaceProcessorNode Surface.", "5SurfaceProcessorNode VIDEO_CAPTURE", "5SurfaceProcessorNode IMAGE_CAPTURE", "3DualSurfaceProcessorNod Surface."), logs);
    }

    @Test
    public void sessionStateReachesEveryListenerWithTheStub() {
        Dispatcher states = new Dispatcher(25);
        List<Integer> seen = new ArrayList<>();
        CameraCaptureSession.StateCallback listener = new CameraCaptureSession.StateCallback() {
            // Each callback records 1, 2 or 3 only when it receives the dispatcher's primary
            // session, else 0.
            public void onConfigured(CameraCaptureSession s) { seen.add(s == states.primary ? 1 : 0); }
            public void onConfigureFailed(CameraCaptureSession s) { seen.add(s == states.primary ? 2 : 0); }
            public void onClosed(CameraCaptureSession s) { seen.add(s == states.primary ? 3 : 0); }
        };
        states.secondary = new flow.StateFlowImpl(List.of(listener, listener));
        states.notifyConfigured("0");
        states.notifyConfigureFailed("0");
        states.notifyClosed("0");
        // The listener is registered twice, so each of the three notifications is seen twice, in
        // call order.
        assertEquals(List.of(1, 1, 2, 2, 3, 3), seen);
    }

    @Test
    public void quirkLookupFollowsTheDevice() {
        // With the default build no quirk is found; each device identity set below fills a
        // different slot.
        assertNull(new Dispatcher(0).secondary);
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 5");
        assertTrue(new Dispatcher(0).primary instanceof ImageCaptureFailedForSpecificCombinationQuirk);
        ShadowBuild.setBrand("motorola");
        ShadowBuild.setModel("moto e20");
        Dispatcher moto = new Dispatcher(0);
        assertTrue(moto.primary == null && moto.secondary instanceof PreviewGreenTintQuirk);
    }
}
