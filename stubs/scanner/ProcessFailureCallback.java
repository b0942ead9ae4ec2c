// Stand-in for the barcode scanner's detection failure step: releases the frame and reports the message.
package scanner;

import camerax.ImageWrapper;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicBoolean;

import tasks.FailureListener;

public final class ProcessFailureCallback implements FailureListener {
    public final ScanPipeline pipeline;
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;
    public final ImageWrapper imageWrapper;

    public ProcessFailureCallback(ScanPipeline pipeline, AtomicBoolean released, Ref.ObjectRef bitmapRef, ImageWrapper imageWrapper) {
        this.pipeline = pipeline;
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.imageWrapper = imageWrapper;
    }

    @Override
    public void onFailure(Exception e) {
        ScanPipeline.release(released, bitmapRef, imageWrapper);
        String message = e.getLocalizedMessage();
        pipeline.errorCallback.invoke(message == null ? e.toString() : message);
    }
}
