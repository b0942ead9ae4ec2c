// Stand-in for the barcode scanner's detection success step: hands found barcodes to the result callback and releases the frame.
package scanner;

import camerax.ImageWrapper;

import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.internal.Ref;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageProcessCallback {
    public final ScanPipeline pipeline;
    public final ImageWrapper imageWrapper;
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;

    public ImageProcessCallback(ScanPipeline pipeline, ImageWrapper imageWrapper, InputImage inputImage, AtomicBoolean released, Ref.ObjectRef bitmapRef) {
        this.pipeline = pipeline;
        this.imageWrapper = imageWrapper;
        this.released = released;
        this.bitmapRef = bitmapRef;
    }

    public void invoke(Object barcodes) {
        if (!((List) barcodes).isEmpty()) {
            pipeline.resultCallback.invoke(barcodes);
        }
        ScanPipeline.release(released, bitmapRef, imageWrapper);
    }
}
