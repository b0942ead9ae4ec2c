/*
 * Robolectric tests for CustomCameraCapture against two shadow cameras: front "1" with sensor
 * orientation 270 and back "0" with 90. Frames are produced by drawing onto the capture's
 * ImageReader surface; a shadow image then serves a shared I420 buffer as three planes. Both the
 * camera handler and the process handler must be idled for a frame to reach the listener. The
 * tests read private fields through reflection to check the device, the request builder, the
 * threads and the open/close lock.
 */
package com.tencent.live.plugin;

import static android.hardware.camera2.CameraCharacteristics.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.*;
import android.hardware.camera2.params.*;
import android.media.*;
import android.os.*;
import android.util.Range;
import android.util.Rational;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.live.plugin", shadows = CustomCameraCaptureTest.LivePlanes.class)
public class CustomCameraCaptureTest {
    /**
     * Static because the shadow image reads it; post replaces it before each frame.
     */
    static byte[] liveFrame;

    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class LivePlanes extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // I420 layout: Y at 0 with stride w, then U at w*h and V at w*h*5/4, both with stride
            // w/2. For 1280x720 that is 921600 and 1152000.
            int w = getWidth(), size = w * getHeight();
            return new Image.Plane[] {plane(0, w), plane(size, w / 2), plane(size * 5 / 4, w / 2)};
        }

        private static Image.Plane plane(int offset, int stride) {
            // wrap followed by slice makes the given offset index 0 of each plane buffer.
            ByteBuffer buffer = ByteBuffer.wrap(liveFrame, offset, liveFrame.length - offset).slice();
            return new Image.Plane() {
                public int getRowStride() { return stride; }
                public int getPixelStride() { return 1; }
                public ByteBuffer getBuffer() { return buffer; }
            };
        }
    }

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final List<int[]> frames = new ArrayList<>();
    private CustomCameraCapture capture;

    private void addCamera(String id, int facing, int sensor) {
        CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(ch);
        s.set(LENS_FACING, facing);
        s.set(SENSOR_ORIENTATION, sensor);
        // 1200x900 (4:3) lies under the 20% cap on 1280x720 pixels but loses to 16:9.
        StreamConfiguration[] c = {new StreamConfiguration(34, 1280, 720, false), new StreamConfiguration(35, 1920, 1080, false),
                new StreamConfiguration(35, 1200, 900, false), new StreamConfiguration(35, 1280, 720, false)};
        StreamConfigurationDuration[] none = {};
        s.set(SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(c, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        // Of these two ranges the capture is expected to pick 24 to 30.
        s.set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(24, 30)});
        s.set(CONTROL_AE_AVAILABLE_ANTIBANDING_MODES, new int[] {3});
        // The expected compensation index 2 is 2 × 1/3 = 2/3 EV, inside the -6 to 6 range.
        s.set(CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
        s.set(CONTROL_AE_COMPENSATION_STEP, new Rational(1, 3));
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, ch);
    }

    private Object field(String name) {
        return ReflectionHelpers.getField(capture, name);
    }

    private void idle(String handler) {
        // Runs every task queued on that handler's looper, whichever thread owns it.
        shadowOf(((Handler) field(handler)).getLooper()).idle();
    }

    private static void later(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void post(int y) {
        // 1280 × 720 × 3 / 2 = 1382400 bytes, every byte set to y.
        liveFrame = new byte[1280 * 720 * 3 / 2];
        Arrays.fill(liveFrame, (byte) y);
        Surface surface = ((ImageReader) field("mImageReader")).getSurface();
        // Posting an empty canvas is enough to make the ImageReader deliver an image.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        idle("mCameraHandler");
        idle("mProcessHandler");
    }

    // Sends a frame 100 ms on; returns the logged frame rotation.
    private String frame() {
        // Waiting 100 ms gets past the 66 ms throttle, so this frame is delivered.
        later(100);
        post(1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CustomCameraCapture");
        String msg = logs.get(logs.size() - 1).msg;
        // The rotation is whatever follows the last '=' in the newest log line for the tag.
        return msg.substring(msg.lastIndexOf('=') + 1);
    }

    private void start() {
        addCamera("1", LENS_FACING_FRONT, 270);
        addCamera("0", LENS_FACING_BACK, 90);
        capture = new CustomCameraCapture(app, (data, w, h, rot) -> frames.add(new int[] {w, h, rot, data[0]}));
        // Without the camera permission start returns false and creates no camera thread.
        assertFalse(capture.start(true));
        assertNull(field("mCameraThread"));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        assertTrue(capture.start(true));
        idle("mCameraHandler");
    }

    // Start needs the permission, opens the front camera as configured; the newest frame goes out per 66 ms.
    @Test
    public void startOpensFrontCameraAndDeliversThrottledFrames() {
        start();
        // A second start while running still returns true.
        assertTrue(capture.start(false));
        CaptureRequest.Builder b = (CaptureRequest.Builder) field("mPreviewBuilder");
        // 3 is CONTROL_AE_ANTIBANDING_MODE_AUTO and 4 is CONTROL_AF_MODE_CONTINUOUS_PICTURE.
        assertEquals(asList("1", 1280, new Range<>(24, 30), 3, 2, 4), asList(((CameraDevice) field("mCameraDevice")).getId(),
                ((ImageReader) field("mImageReader")).getWidth(), b.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
                b.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE), b.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION),
                b.get(CaptureRequest.CONTROL_AF_MODE)));
        later(100);
        post(10);
        post(20);
        post(30);
        // Three frames inside one throttle window: only the first, 10, goes out at once.
        assertEquals(1, frames.size());
        later(66);
        idle("mProcessHandler");
        assertArrayEquals(new int[] {1280, 720, 0, 10}, frames.get(0));
        // After 66 ms the newest held frame, 30, is delivered and 20 is dropped.
        assertEquals(30, frames.get(1)[3]);
    }

    // Switching twice and stopping at once each wait for the open in flight: every device opened is closed, one lock permit left.
    @Test
    public void switchAndStopRightAfterOpenCloseEveryDevice() {
        start();
        capture.switchCamera();
        capture.switchCamera();
        capture.stop();
        Set<CameraDevice> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras");
        // One open from start and one from each switch.
        assertEquals(3, opened.size());
        // Every device that was opened throws IllegalStateException when used, which shows it was
        // closed.
        for (CameraDevice device : opened) assertThrows(IllegalStateException.class, () -> device.createCaptureRequest(1));
        // One permit left means every open and close released the lock.
        assertEquals(1, ((java.util.concurrent.Semaphore) field("mCameraOpenCloseLock")).availablePermits());
    }

    // Fixed and frozen display rotations steer the frame rotation; pause drops frames; switch and stop.
    @Test
    public void rotationPauseSwitchAndStop() {
        start();
        // The front sensor's 270 is reported while the display is at rotation 0.
        assertEquals("270", frame());
        capture.setFixedDisplayRotation(90);
        assertEquals("180", frame());
        capture.clearFixedDisplayRotation();
        capture.setFreezeDisplayRotation(true);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Frozen, the capture ignores the display's new rotation and still reports 270.
        assertEquals("270", frame());
        capture.setFreezeDisplayRotation(false);
        assertEquals("0", frame());
        capture.pause();
        frame();
        // Four frames were delivered before the pause; the paused one adds nothing.
        assertEquals(4, frames.size());
        capture.resume();
        frame();
        assertEquals(5, frames.size());
        capture.switchCamera();
        idle("mCameraHandler");
        assertEquals("0", ((CameraDevice) field("mCameraDevice")).getId());
        HandlerThread thread = (HandlerThread) field("mCameraThread");
        capture.stop();
        // stop ends the camera thread and clears the device.
        assertFalse(thread.isAlive());
        assertNull(field("mCameraDevice"));
    }
}
