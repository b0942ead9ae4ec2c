/*
 * Wraps a callback as a one-argument function that converts a value before passing it on and
 * returns Unit. Kind 0 turns an ExposurePosition into a fraction from 0 to 1 and delivers it as a
 * Double. Any other kind converts a list of barcodes one by one with BarcodeMapper.convert and
 * delivers the new list.
 */
package app.lambdas;

import com.google.mlkit.vision.barcode.common.Barcode;

import kotlin.jvm.internal.Intrinsics;

import app.camera.bridge.FloatChecks;

import integration.ExposurePosition;

public final class ValueMapper implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public ValueMapper(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }
    @Override
    public final Object invoke(Object v) {
        int k = this.kind;
        if (k == 0) {
            ExposurePosition position = (ExposurePosition) v;
            Float stored = position.stored;
            float evToApplyInDdi;
            // A stored position takes priority over the computed position.
            if (stored != null) {
                evToApplyInDdi = stored.floatValue();
            } else {
                float value = position.value;
                float from = position.from;
                float to = position.to;
                // Position of the value between the two bounds, measured on reciprocals and clamped to 0..1.
                if (FloatChecks.isZero(from - to) || FloatChecks.isZero(value)) {
                    evToApplyInDdi = 0.0f;
                } else if (FloatChecks.isZero(value - to)) {
                    evToApplyInDdi = 1.0f;
                } else if (FloatChecks.isZero(value - from)) {
                    evToApplyInDdi = 0.0f;
                } else {
                    // Example: from 2, to 8 and value 4 give (0.5 - 0.25) / (0.5 - 0.125), about
                    // 0.667. A value of 1 gives about -1.33, which is clamped to 0.
                    float inverseFrom = 1 / from;
                    evToApplyInDdi = ((inverseFrom - (1 / value)) / (inverseFrom - (1 / to)));
                    if (evToApplyInDdi < 0.0f) {
                        evToApplyInDdi = 0.0f;
                    } else {
                        if (evToApplyInDdi > 1.0f) {
                            evToApplyInDdi = 1.0f;
                        }
                    }
                }
            }
            // The float result is widened to Double before it reaches the callback.
            Double boxed = Double.valueOf((double) evToApplyInDdi);
            this.callback.invoke(boxed);
            return kotlin.Unit.INSTANCE;
        }
        // any other kind
        {
            java.util.List barcodes = (java.util.List) v;
            Intrinsics.checkNotNull(barcodes);
            // The capacity is the list's size, or 10 if it is not a Collection. The output keeps
            // the input order.
            java.util.ArrayList result = new java.util.ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(barcodes, 10));
            java.util.Iterator iterator = barcodes.iterator();
            while (iterator.hasNext()) {
                Object barcode2 = iterator.next();
                Barcode barcode = (Barcode) barcode2;
                Intrinsics.checkNotNull(barcode);
                Object b = BarcodeMapper.convert(barcode);
                result.add(b);
            }
            this.callback.invoke(result);
            return kotlin.Unit.INSTANCE;
        }
    }
}
