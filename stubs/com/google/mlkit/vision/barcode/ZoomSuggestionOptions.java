// Stand-in for ML Kit's zoom suggestion options (com.google.mlkit.vision.barcode.ZoomSuggestionOptions): the callback that applies a zoom ratio.
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float ratio);
    }
}
