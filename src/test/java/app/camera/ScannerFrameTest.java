/*
 * Runs a scan pipeline on synthetic frames and checks what reaches its result and error callbacks.
 * Each frame is a QR matrix rendered into a luminance plane and wrapped in an image proxy whose
 * close is counted. After each analysis the main looper is idled, so work posted there finishes
 * before the assertions. The shared counters show that each frame is released exactly once,
 * whether it scans, is throttled, is empty or fails. Further tests cover zoom through a camera
 * handle and the detector's success, failure and completion callbacks.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.Image;
import android.os.Looper;

import camerax.*;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipe.ZoomDelegateImpl;
import scanmode.CaptureMode;
import scanner.*;

@RunWith(RobolectricTestRunner.class)
public class ScannerFrameTest {
    /**
     * These collect every result and error message the pipeline reports, in arrival order; closes
     * counts proxy releases.
     */
    final List<Object> results = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    int closes;

    private ScanPipeline pipeline(CaptureMode mode) {
        return new ScanPipeline(new BarcodeScanner(), mode, 500, results::add, errors::add);
    }

    /**
     * Fake plane over a byte array; a row stride of 0 also gives a pixel stride of 0, so a
     * one-byte plane can cover a whole chroma channel.
     */
    private static Image.Plane plane(byte[] data, int stride) {
        return new Image.Plane() {
            public int getRowStride() { return stride; }
            public int getPixelStride() { return stride == 0 ? 0 : 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
        };
    }

    private static Image frame(String text, boolean inverted) throws Exception {
        BitMatrix m = text == null ? new BitMatrix(120) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        byte[] y = new byte[120 * 120];
        // Row-major fill: for i = 121, x = 1 and y = 1. A set module gives 0 and a clear one gives
        // 255, and inverted swaps the two.
        for (int i = 0; i < y.length; i++) y[i] = (byte) (m.get(i % 120, i / 120) != inverted ? 0 : 255);
        Image.Plane chroma = plane(new byte[] {(byte) 128}, 0);
        Image.Plane[] planes = {plane(y, 120), chroma, chroma};
        return new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return 120; }
            public int getHeight() { return 120; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return planes; }
            public void close() {}
        };
    }

    /**
     * Each call adds to closes once the pipeline releases the proxy, and idling the main looper
     * runs anything the pipeline posted there.
     */
    private void analyze(ScanPipeline p, Image image) {
        new MultiCallback(3, p).analyze(new ImageWrapper(new ImageProxy(image, null) {
            public void close() { closes++; }
        }, new ImageInfo(0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String scanned(int i) {
        // Each result is a list of barcodes; only the first one's raw value is read.
        return ((Barcode) ((List) results.get(i)).get(0)).rawValue;
    }

    @Test
    public void qrFrameReachesResultCallbackThrottledThenInverted() throws Exception {
        ScanPipeline p = pipeline(CaptureMode.NORMAL);
        analyze(p, frame("kuaibo-42", false));
        // The second identical frame arrives while the pipeline is throttled, so results stay at
        // one, yet both frames are closed.
        analyze(p, frame("kuaibo-42", false));
        assertEquals(1, results.size());
        assertEquals(2, closes);
        // Advancing the looper 500 ms lifts the throttle, matching the 500 given when the pipeline
        // is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(p.throttled);
        p.invertImage = true;
        analyze(p, frame("kuaibo-42", true));
        assertEquals(List.of("kuaibo-42", "kuaibo-42"), List.of(scanned(0), scanned(1)));
        assertEquals(3, closes);
    }

    @Test
    public void unscannableFramesAreReleasedOnceAndFailuresReported() throws Exception {
        ScanPipeline p = pipeline(CaptureMode.UNRESTRICTED);
        // A null image, a blank frame and a pipeline with no scanner each produce neither a result
        // nor an error, but each proxy is still closed.
        analyze(p, null);
        analyze(p, frame(null, false));
        p.barcodeScanner = null;
        analyze(p, frame("kuaibo-42", false));
        assertEquals(3, closes);
        assertTrue(results.isEmpty() && errors.isEmpty());
        p.barcodeScanner = new BarcodeScanner();
        p.barcodeScanner.close();
        analyze(p, frame("kuaibo-42", false));
        // A failing image factory is reported by its message, or by the exception's class name
        // when the message is null.
        p.inputImageFactory = (image, rotation) -> { throw new IllegalStateException("no frame"); };
        analyze(p, frame("kuaibo-42", false));
        p.inputImageFactory = (image, rotation) -> { throw new IllegalStateException(); };
        analyze(p, frame("kuaibo-42", false));
        assertEquals(List.of("This detector is already closed!", "no frame", "java.lang.IllegalStateException"), errors);
        assertEquals(6, closes);
    }

    @Test
    public void setZoomNeedsCameraAndAppliesRatioThroughDelegate() {
        ScanPipeline p = pipeline(CaptureMode.NORMAL);
        MultiCallback zoom = new MultiCallback(0, new ZoomController(p));
        // Without a camera the zoom request returns false; with one it returns true even when the
        // handle carries no zoom delegate.
        assertFalse(zoom.setZoom(2f));
        ZoomDelegateImpl delegate = new ZoomDelegateImpl(1f, 5f);
        p.camera = new CameraHandle(delegate);
        assertTrue(zoom.setZoom(2f));
        assertEquals(2f, delegate.zoomRatio, 0f);
        p.camera = new CameraHandle(null);
        assertTrue(zoom.setZoom(3f));
    }

    @Test
    public void detectorCallbacksForwardAndCompletionClosesDetector() {
        List<Object> got = new ArrayList<>();
        new MultiCallback(0, (ResultCallback) got::add).onSuccess("codes");
        MultiCallback failure = new MultiCallback(0, (kotlin.jvm.functions.Function1<Object, Object>) got::add);
        failure.onFailure(new Exception("bad"));
        // A failure without a message is forwarded as its class name.
        failure.onFailure(new Exception());
        assertEquals(List.of("codes", "bad", "java.lang.Exception"), got);
        BarcodeScanner detector = new BarcodeScanner();
        // Completion of the detection task closes the detector the callback was built around.
        new MultiCallback(0, detector).onComplete(new tasks.TaskImpl());
        assertTrue(detector.closed);
    }
}
