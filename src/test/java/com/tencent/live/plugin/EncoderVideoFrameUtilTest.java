/*
 * Robolectric tests for EncoderVideoFrameUtil, which normalises I420 frames and bitmaps to a fixed
 * encoder size and reports diagnostics through a callback at most once per 3 s window on the main
 * looper clock.
 */
package com.tencent.live.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.live.plugin")
public class EncoderVideoFrameUtilTest {
    /**
     * An I420 frame with Y 0, U 50 and V 200.
     */
    private static byte[] frame(int w, int h) {
        byte[] f = new byte[w * h * 3 / 2];
        Arrays.fill(f, w * h, w * h * 5 / 4, (byte) 50);
        Arrays.fill(f, w * h * 5 / 4, f.length, (byte) 200);
        return f;
    }

    // A 640x480 frame turned 90 degrees becomes 720x1280: rotated, centre-cropped to 9:16, scaled.
    @Test
    public void rotatedFrameIsNormalisedToPortraitOutput() {
        byte[] in = frame(640, 480);
        // A 90° turn maps source row r to column 479 - r, so rows 419 and 60 become columns 60 and
        // 419. These are the edges of the centred 360-wide crop of 480, which scaled ×2 gives
        // 720x1280; the two markers land on the first and the last luma bytes.
        in[419 * 640] = 7;
        in[60 * 640 + 639] = 9;
        EncoderVideoFrameUtil.I420Frame out = EncoderVideoFrameUtil.normalizeForEncoder(in, 640, 480, 90, true);
        assertArrayEquals(new int[] {720, 1280, 0, 7, 9, 50, 200}, new int[] {out.width, out.height, out.rotation,
                out.data[0], out.data[1280 * 720 - 1], out.data[1280 * 720], out.data[out.data.length - 1] & 255});
    }

    // Half turn and landscape keep the size; bitmap rules; diagnostics only with the 3 s throttled log.
    @Test
    public void sizesBitmapsAndDiagnostics() {
        List<String> diags = new ArrayList<>();
        EncoderVideoFrameUtil.setEncoderFrameDiagCallback((stage, w, h, rot, portrait, srcRot) ->
                diags.add(stage + w + "x" + h + portrait + srcRot));
        // Moving the clock an hour on clears any earlier 3 s window, so the first normalise logs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        byte[] in = frame(1280, 720);
        in[0] = 5;
        EncoderVideoFrameUtil.I420Frame out = EncoderVideoFrameUtil.normalizeForEncoder(in, 1280, 720, 180, false);
        // A half turn moves the byte at index 0 to the last luma byte, 1280 × 720 - 1.
        assertArrayEquals(new int[] {1280, 720, 5, 0}, new int[] {out.width, out.height, out.data[1280 * 720 - 1], out.data[0]});
        assertArrayEquals(in, EncoderVideoFrameUtil.normalizeForEncoder(in, 1280, 720, 0, false).data);
        // The unrotated call came within 3 s of the first, so it produced no diagnostic.
        assertEquals(Arrays.asList("normalize1280x720false180"), diags);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Four Y bytes of 82, then U 90 and V 240: BT.601 limited-range values for pure red.
        assertArrayEquals(new byte[] {82, 82, 82, 82, 90, (byte) 240}, EncoderVideoFrameUtil.bitmapToI420(red));
        // An odd width gives null.
        assertNull(EncoderVideoFrameUtil.bitmapToI420(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        Bitmap src = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        // Cropping 640x480 to 16:9 keeps 360 rows and removes 60 from the top and the bottom, so
        // the red band is cut away and the top-left pixel is blue.
        for (int y = 0; y < 60; y++) for (int x = 0; x < 640; x++) src.setPixel(x, y, Color.RED);
        Bitmap wide = EncoderVideoFrameUtil.prepareBitmapForEncoder(src, false);
        assertArrayEquals(new int[] {1280, 720, Color.BLUE}, new int[] {wide.getWidth(), wide.getHeight(), wide.getPixel(0, 0)});
        Bitmap tall = EncoderVideoFrameUtil.prepareBitmapForEncoder(src, true);
        assertArrayEquals(new int[] {720, 1280}, new int[] {tall.getWidth(), tall.getHeight()});
        assertEquals(Arrays.asList("normalize1280x720false180", "biwlkc4010i152yeepi9"), diags);
    }
}
