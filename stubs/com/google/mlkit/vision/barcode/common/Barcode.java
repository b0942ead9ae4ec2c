// Stand-in for ML Kit's detected barcode (com.google.mlkit.vision.barcode.common.Barcode), built from a ZXing result.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Point;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public final class Barcode {
    public final String rawValue;
    public final byte[] rawBytes;
    public final String format;
    public final Point[] cornerPoints;

    public Barcode(Result result) {
        rawValue = result.getText();
        rawBytes = result.getRawBytes();
        // This stub holds ZXing's format name as a String, whereas ML Kit's Barcode gives its
        // format as an int constant.
        format = result.getBarcodeFormat().name();
        ResultPoint[] points = result.getResultPoints();
        cornerPoints = new Point[points == null ? 0 : points.length];
        for (int i = 0; i < cornerPoints.length; i++) {
            cornerPoints[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
        }
    }
}
