// Stand-in for ML Kit's barcode detector (com.google.mlkit.vision.barcode.BarcodeScanner); hands decoding on to ZXing.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tasks.BarcodeTask;
import tasks.ResultSource;

public class BarcodeScanner {
    public boolean closed;

    /** Detects every barcode in the image; the task gets the list, or the failure. */
    public BarcodeTask process(InputImage image) {
        if (closed) {
            throw new IllegalStateException("This detector is already closed!");
        }
        // In this stub the task is completed on the calling thread before process returns, whereas
        // ML Kit runs detection in the background and completes its task later.
        ResultSource source = new ResultSource();
        List<Barcode> barcodes = new ArrayList<>();
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminance(image)));
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(binaryBitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))) {
                barcodes.add(new Barcode(result));
            }
        } catch (NotFoundException e) {
            // No barcode in the image: the list stays empty.
        } catch (RuntimeException e) {
            source.setException(e);
            return source.task;
        }
        source.setResult(barcodes);
        return source.task;
    }

    public void close() {
        closed = true;
    }

    /**
     * This stub never reads rotationDegrees, whereas ML Kit uses the input's rotation to orient
     * the image before detecting.
     */
    private static LuminanceSource luminance(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        // A YUV frame's first plane is its luminance.
        Image.Plane plane = image.mediaImage.getPlanes()[0];
        int rowStride = plane.getRowStride();
        int height = image.mediaImage.getHeight();
        ByteBuffer buffer = plane.getBuffer().duplicate();
        byte[] data = new byte[rowStride * height];
        buffer.get(data, 0, Math.min(buffer.remaining(), data.length));
        return new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, image.mediaImage.getWidth(), height, false);
    }
}
