// Stand-in for the barcode scanner's camera pipeline state: detector, detection mode, throttle, callbacks and camera.
package scanner;

import android.graphics.Bitmap;

import app.camera.CameraHandle;

import camerax.ImageWrapper;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;

import scanmode.CaptureMode;

public final class ScanPipeline {
    public BarcodeScanner barcodeScanner;
    public CaptureMode mode;
    public long timeoutMs;
    public boolean invertImage;
    public boolean throttled;
    public CameraHandle camera;
    public final ResultCallback resultCallback;
    public final ErrorCallback errorCallback;
    public Function2 inputImageFactory = (image, rotation) -> InputImage.fromMediaImage((android.media.Image) image, (Integer) rotation);

    public ScanPipeline(BarcodeScanner barcodeScanner, CaptureMode mode, long timeoutMs, ResultCallback resultCallback, ErrorCallback errorCallback) {
        this.barcodeScanner = barcodeScanner;
        this.mode = mode;
        this.timeoutMs = timeoutMs;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    // Closes the frame and recycles the transformed bitmap, only on the first call for that frame.
    public static void release(AtomicBoolean released, Ref.ObjectRef bitmapRef, ImageWrapper imageWrapper) {
        if (released.compareAndSet(false, true)) {
            imageWrapper.close();
            if (bitmapRef.element != null) {
                ((Bitmap) bitmapRef.element).recycle();
            }
        }
    }
}
