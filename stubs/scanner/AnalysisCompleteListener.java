// Stand-in for the barcode scanner's detection completion step: releases the frame.
package scanner;

import camerax.ImageWrapper;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicBoolean;

import tasks.BarcodeTask;
import tasks.CompleteListener;

public final class AnalysisCompleteListener implements CompleteListener {
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;
    public final ImageWrapper imageWrapper;

    public AnalysisCompleteListener(AtomicBoolean released, Ref.ObjectRef bitmapRef, ImageWrapper imageWrapper) {
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.imageWrapper = imageWrapper;
    }

    @Override
    public void onComplete(BarcodeTask task) {
        ScanPipeline.release(released, bitmapRef, imageWrapper);
    }
}
