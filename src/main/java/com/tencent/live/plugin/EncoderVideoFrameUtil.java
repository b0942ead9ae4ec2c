/*
 * Converts camera or filter frames into encoder input at a fixed 1280×720 landscape or 720×1280
 * portrait size, either as raw I420 byte arrays or as Android Bitmaps. The I420 path in
 * normalizeForEncoder runs in a fixed order: it undoes a 90, 180 or 270 degree rotation,
 * center-crops when the aspect ratio is off by more than 0.06, then nearest-neighbour scales to
 * the output size, so the I420Frame it returns has rotation 0. The Bitmap path crops and then
 * scales with the platform scaler. Both paths report through logThrottled, which shares static
 * counters and an optional diagnostic callback across all callers.
 */
package com.tencent.live.plugin;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 将相机/滤镜输出的 I420 或 Bitmap 规范为编码器输入（旋转归一、中心裁剪、缩放到直出尺寸）。
 * 诊断信息可通过注册回调获取。
 */
final class EncoderVideoFrameUtil {

    private static final String TAG = "EncoderFrameDiag";

    /** 横屏（16:9）目标 1280×720。 */
    static final int LANDSCAPE_OUT_W = 1280;
    static final int LANDSCAPE_OUT_H = 720;
    /** 竖屏（9:16）目标 720×1280。 */
    static final int PORTRAIT_OUT_W = 720;
    static final int PORTRAIT_OUT_H = 1280;

    /** 16:9 / 9:16 用于中心裁剪与竖屏裁剪。 */
    private static final float ASPECT_16_9 = 16f / 9f;
    /**
     * These ratios are compared against the frame's own width/height ratio, about 1.778 for 16:9
     * and exactly 0.5625 for 9:16.
     */
    private static final float ASPECT_9_16 = 9f / 16f;

    /** 诊断回调，由外部注册。 */
    public interface EncoderFrameDiagCallback {
        /**
         * Receives the same values logThrottled writes to the log, at most once per 3 seconds;
         * anything it throws is caught and dropped, so it cannot interrupt frame processing.
         */
        void onDiag(String stage, int width, int height, int rotation, boolean preferPortrait,
                    int srcRotation);
    }

    /**
     * Counts every call to logThrottled, including throttled ones, so the logged seq is the number
     * of frames processed, not the number of lines printed.
     */
    private static volatile int sFrameSeq = 0;
    /**
     * Starting at 0 makes the very first call log.
     */
    private static volatile long sLastLogMs = 0;
    private static volatile EncoderFrameDiagCallback sDiagCallback;

    /**
     * Passing null unregisters the callback.
     */
    public static void setEncoderFrameDiagCallback(EncoderFrameDiagCallback callback) {
        sDiagCallback = callback;
    }

    private EncoderVideoFrameUtil() {
    }

    /** ARGB Bitmap → I420；宽高须为正偶数，否则返回 null。 */
    public static byte[] bitmapToI420(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Even dimensions are required because each 2×2 luma block shares one U and one V sample;
        // a 641-pixel-wide bitmap returns null.
        if (w <= 0 || h <= 0 || (w & 1) != 0 || (h & 1) != 0) return null;
        int frameSize = w * h;
        int[] argb = new int[frameSize];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // Y plane of w*h bytes, then U and V planes of w*h/4 each; 1280×720 gives 921600 + 460800
        // = 1382400 bytes.
        byte[] i420 = new byte[frameSize + frameSize / 2];
        int uOffset = frameSize;
        int vOffset = frameSize + frameSize / 4;
        int uvWidth = w / 2;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int pixel = argb[j * w + i];
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                // Integer limited-range luma: the +128 rounds before the shift and +16 lifts black
                // to 16; white (255,255,255) gives (220*255+128)>>8 = 219, then 235.
                int y = (66 * r + 129 * g + 25 * b + 128) >> 8;
                y = clampByte(y + 16);
                i420[j * w + i] = (byte) y;
                // Chroma comes from the top-left pixel of each 2×2 block only, not an average of
                // the four.
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = clampByte(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    int v = clampByte(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    int uIndex = uOffset + ((j / 2) * uvWidth) + (i / 2);
                    int vIndex = vOffset + ((j / 2) * uvWidth) + (i / 2);
                    i420[uIndex] = (byte) u;
                    i420[vIndex] = (byte) v;
                }
            }
        }
        return i420;
    }

    /**
     * I420 中心裁剪到目标宽高比（如 16:9 或 9:16）。
     */
    private static I420Frame centerCropI420ToAspect(byte[] src, int srcW, int srcH, float targetAspect) {
        // A wider source keeps full height and trims the sides; a taller one keeps full width and
        // trims top and bottom. Example: 1920×1080 to 9:16 gives cropW = round(1080*0.5625) = 608
        // and cropX = (1920-608)/2 = 656.
        float srcAspect = (float) srcW / srcH;
        int cropW, cropH, cropX, cropY;
        if (srcAspect > targetAspect) {
            cropH = srcH;
            cropW = Math.round(srcH * targetAspect);
            cropX = (srcW - cropW) / 2;
            cropY = 0;
        } else {
            cropW = srcW;
            cropH = Math.round(srcW / targetAspect);
            cropX = 0;
            cropY = (srcH - cropH) / 2;
        }
        // Clearing the low bit keeps size and offsets even so the crop starts and ends on whole
        // chroma samples; odd values drop by one.
        cropW = cropW & ~1;
        cropH = cropH & ~1;
        cropX = cropX & ~1;
        cropY = cropY & ~1;
        int frameSize = srcW * srcH;
        int dstSize = cropW * cropH + cropW * cropH / 2;
        byte[] dst = new byte[dstSize];
        int srcPosY = cropY * srcW + cropX;
        for (int i = 0; i < cropH; i++) {
            System.arraycopy(src, srcPosY + i * srcW, dst, i * cropW, cropW);
        }
        int dstFrameSize = cropW * cropH;
        int dstUOffset = dstFrameSize;
        int dstVOffset = dstFrameSize + dstFrameSize / 4;
        // This is the source V plane start; the source U plane starts at frameSize.
        int srcUVOffset = frameSize + frameSize / 4;
        for (int i = 0; i < cropH / 2; i++) {
            for (int j = 0; j < cropW / 2; j++) {
                int dstUVi = i * (cropW / 2) + j;
                // Chroma coordinates are the luma crop origin halved, which is exact because cropX
                // and cropY were made even.
                int srcUVi = (cropY / 2 + i) * (srcW / 2) + (cropX / 2) + j;
                dst[dstUOffset + dstUVi] = src[frameSize + srcUVi];
                dst[dstVOffset + dstUVi] = src[srcUVOffset + srcUVi];
            }
        }
        // Rotation is 0 because normalizeForEncoder crops only after rotation has been undone.
        return new I420Frame(dst, cropW, cropH, 0);
    }

    private static int clampByte(int v) {
        if (v < 0) return 0;
        if (v > 255) return 255;
        return v;
    }

    public static void logThrottled(
            String stage,
            int width,
            int height,
            int rotation,
            boolean preferPortrait,
            int srcRotation) {
        sFrameSeq++;
        long now = System.currentTimeMillis();
        // Calls inside the 3000 ms window only bump the counter.
        if (now - sLastLogMs < 3000L) return;
        sLastLogMs = now;
        Log.i(TAG, stage + " seq=" + sFrameSeq + " out=" + width + "x" + height + " rot=" + rotation
                + " portraitEnc=" + preferPortrait + " srcRot=" + srcRotation);
        // Reading the volatile once keeps the null check and the call on the same reference even
        // if another thread changes it.
        EncoderFrameDiagCallback cb = sDiagCallback;
        if (cb != null) {
            try {
                cb.onDiag(stage, width, height, rotation, preferPortrait, srcRotation);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Package-visible holder for a plane-packed I420 buffer and its size; the array is stored as
     * given.
     */
    public static final class I420Frame {
        final byte[] data;
        final int width;
        final int height;
        final int rotation;

        public I420Frame(byte[] data, int width, int height, int rotation) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }
    }

    /**
     * 主入口：在编码前对帧做归一（rotation、宽高比、尺寸）。
     * @param i420 输入 I420 数据
     * @param width 输入宽度
     * @param height 输入高度
     * @param rotation 原始旋转（0/90/180/270）
     * @param preferPortrait true=期望 9:16 竖屏，false=期望 16:9 横屏
     */
    public static I420Frame normalizeForEncoder(
            byte[] i420, int width, int height, int rotation, boolean preferPortrait) {
        Log.d(TAG, "[Normalize] in=" + width + "x" + height + " rot=" + rotation + " preferPortrait=" + preferPortrait);
        byte[] frame = i420;
        int w = width;
        int h = height;
        int rot = rotation;

        /* ---------- 1. rotation 归一 ---------- */
        if (rot == 180) {
            // Reads the original input and keeps the size, so w and h stay unchanged.
            frame = rotateI420180(i420, width, height);
            rot = 0;
            Log.d(TAG, "[Normalize] after 180: " + w + "x" + h);
        }
        // Only 90 or 270 reach this branch; 0 or any other value leaves the frame unrotated.
        if (rot == 90 || rot == 270) {
            if (rot == 90) {
                frame = rotateI42090Clockwise(frame, w, h);
            } else {
                frame = rotateI42090CounterClockwise(frame, w, h);
            }
            // A quarter turn swaps dimensions, so a 720×1280 buffer rotated 90° becomes 1280×720.
            int t = w;
            w = h;
            h = t;
            rot = 0;
            Log.d(TAG, "[Normalize] after rotate: " + w + "x" + h + " rot=0");
        }

        /* ---------- 2. 决定目标宽高比与直出尺寸 ---------- */
        float targetAspect = preferPortrait ? ASPECT_9_16 : ASPECT_16_9;
        int outW = preferPortrait ? PORTRAIT_OUT_W : LANDSCAPE_OUT_W;
        int outH = preferPortrait ? PORTRAIT_OUT_H : LANDSCAPE_OUT_H;

        /* ---------- 3. 若宽高比不一致则中心裁剪（容忍 0.06） ---------- */
        float aspect = (float) w / h;
        // Example: 640×480 has aspect 1.333, off from 1.778 by 0.444, so it is cropped to 640×360
        // with cropY 60; a 1280×720 input skips cropping. A mismatch within tolerance is left for
        // the scale step to stretch.
        if (Math.abs(aspect - targetAspect) > 0.06f) {
            I420Frame cropped = centerCropI420ToAspect(frame, w, h, targetAspect);
            frame = cropped.data;
            w = cropped.width;
            h = cropped.height;
        }

        /* ---------- 4. 按「期望的编码输出尺寸」缩放：横屏与竖屏均归一到常用直出分辨率 ---------- */
        if (w != outW || h != outH) {
            // Continuing the example, 640×360 becomes 1280×720 by repeating each source sample
            // twice in each direction.
            frame = scaleI420Nearest(frame, w, h, outW, outH);
            w = outW;
            h = outH;
        }

        // Passes the caller's rotation as srcRotation so the log shows what was undone.
        logThrottled("normalize", w, h, 0, preferPortrait, rotation);
        return new I420Frame(frame, w, h, 0);
    }

    /**
     * Bitmap 路径：中心裁剪到目标宽高比并缩放到直出尺寸。
     */
    public static Bitmap prepareBitmapForEncoder(Bitmap src, boolean preferPortrait) {
        // A null or empty bitmap is returned unchanged, so callers may get null back.
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) return src;
        int outW = preferPortrait ? PORTRAIT_OUT_W : LANDSCAPE_OUT_W;
        int outH = preferPortrait ? PORTRAIT_OUT_H : LANDSCAPE_OUT_H;
        float targetAspect = preferPortrait ? ASPECT_9_16 : ASPECT_16_9;
        int w = src.getWidth();
        int h = src.getHeight();
        float srcAspect = (float) w / h;
        int cropW, cropH, cropX, cropY;
        // Same crop geometry as the I420 path; a 1440×1080 bitmap aimed at 9:16 keeps height 1080,
        // cropW = 608, cropX = 416.
        if (srcAspect > targetAspect) {
            cropH = h;
            cropW = Math.round(h * targetAspect);
            cropX = (w - cropW) / 2;
            cropY = 0;
        } else {
            cropW = w;
            cropH = Math.round(w / targetAspect);
            cropX = 0;
            cropY = (h - cropH) / 2;
        }
        // Math.max keeps the crop at least 2×2 and offsets non-negative after rounding down to
        // even.
        cropW = Math.max(2, cropW & ~1);
        cropH = Math.max(2, cropH & ~1);
        cropX = Math.max(0, cropX & ~1);
        cropY = Math.max(0, cropY & ~1);
        // Width and height are clipped so the region never runs past the source edge, which
        // createBitmap would reject.
        Bitmap cropped = Bitmap.createBitmap(src, cropX, cropY,
                cropX + cropW > w ? w - cropX : cropW,
                cropY + cropH > h ? h - cropY : cropH);
        // Filtering is on, so this path interpolates, unlike the nearest-neighbour I420 scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        // cropped may be the caller's src, and scaled may be cropped itself when the crop is
        // already the output size. Only a separate intermediate bitmap is recycled.
        if (cropped != src && cropped != scaled && !cropped.isRecycled()) {
            cropped.recycle();
        }
        logThrottled("bitmap", outW, outH, 0, preferPortrait, 0);
        return scaled;
    }

    /** I420 旋转 180°，保持 w×h。 */
    private static byte[] rotateI420180(byte[] src, int w, int h) {
        // Each plane is reversed in both directions: luma (j,i) moves to (w-1-j, h-1-i), and the
        // w/2×h/2 chroma planes mirror the same way.
        int frameSize = w * h;
        int uvWidth = w / 2;
        int uvHeight = h / 2;
        byte[] dst = new byte[frameSize + frameSize / 2];
        int yOffset = 0, dYOffset = 0;
        int uOffset = frameSize, dUOffset = frameSize;
        // Offsets are identical in source and destination because a half turn keeps plane sizes.
        int vOffset = frameSize + frameSize / 4, dVOffset = vOffset;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                dst[w - 1 - j + (h - 1 - i) * w + dYOffset] = src[j + i * w + yOffset];
            }
        }
        for (int i = 0; i < uvHeight; i++) {
            for (int j = 0; j < uvWidth; j++) {
                dst[uvWidth - 1 - j + (uvHeight - 1 - i) * uvWidth + dUOffset] = src[j + i * uvWidth + uOffset];
                dst[uvWidth - 1 - j + (uvHeight - 1 - i) * uvWidth + dVOffset] = src[j + i * uvWidth + vOffset];
            }
        }
        return dst;
    }

    /**
     * I420 顺时针 90°：src 宽 w 高 h，dst 宽 h 高 w。
     */
    public static byte[] rotateI42090Clockwise(byte[] src, int w, int h) {
        byte[] dst = new byte[w * h + w * h / 2];
        int uWidth = w / 2;
        int uHeight = h / 2;
        // dst y plane: dst[x * new_width + (new_width - 1 - y)] = src[y * w + x]
        // new_width = h
        for (int y = 0; y < h; y++) {
            // Source pixel (x,y) lands in destination row x, column h-1-y, so the top-left source
            // pixel becomes the top-right one.
            for (int x = 0; x < w; x++)
                dst[x * h + (h - 1 - y)] = src[x + y * w];
        }
        // u plane
        // new_width_uv = h/2
        int uOffset = w * h;
        int dstUOffset = w * h;
        for (int y = 0; y < uHeight; y++) {
            for (int x = 0; x < uWidth; x++) {
                // Chroma follows the same rule on the half-size grid, with uHeight as the new
                // chroma row width.
                dst[dstUOffset + x * (uHeight) + (uHeight - 1 - y)] = src[uOffset + x + y * uWidth];
            }
        }
        // v plane
        // v_offset
        int vOffset = w * h + w * h / 4;
        int dstVOffset = w * h + w * h / 4;
        for (int y = 0; y < uHeight; y++) {
            for (int x = 0; x < uWidth; x++) {
                dst[dstVOffset + x * (uHeight) + (uHeight - 1 - y)] = src[vOffset + x + y * uWidth];
            }
        }
        return dst;
    }

    /**
     * I420 逆时针 90°：src 宽 w 高 h，dst 宽 h 高 w。
     */
    public static byte[] rotateI42090CounterClockwise(byte[] src, int w, int h) {
        byte[] dst = new byte[w * h + w * h / 2];
        int uWidth = w / 2;
        int uHeight = h / 2;
        // dst y plane: dst[(new_height - 1 - x) * new_width + y] = src[y * w + x]
        // new_width = h
        for (int y = 0; y < h; y++) {
            // Source pixel (x,y) lands in destination row w-1-x, column y, so the top-left source
            // pixel ends at the bottom-left.
            for (int x = 0; x < w; x++)
                dst[(w - 1 - x) * h + y] = src[x + y * w];
        }
        // u plane
        // new_width_uv = h/2
        int uOffset = w * h;
        int dstUOffset = w * h;
        for (int y = 0; y < uHeight; y++) {
            for (int x = 0; x < uWidth; x++) {
                // Same mapping on the half-size chroma planes.
                dst[dstUOffset + (uWidth - 1 - x) * uHeight + y] = src[uOffset + x + y * uWidth];
            }
        }
        // v plane
        // v_offset
        int vOffset = w * h + w * h / 4;
        int dstVOffset = w * h + w * h / 4;
        for (int y = 0; y < uHeight; y++) {
            for (int x = 0; x < uWidth; x++) {
                dst[dstVOffset + (uWidth - 1 - x) * uHeight + y] = src[vOffset + x + y * uWidth];
            }
        }
        return dst;
    }

    /** I420 最近邻缩放，用于分辨率归一化。 */
    static byte[] scaleI420Nearest(byte[] src, int srcW, int srcH, int dstW, int dstH) {
        // Each destination sample copies the source sample at its truncated proportional position,
        // with no averaging.
        byte[] dst = new byte[dstW * dstH + dstW * dstH / 2];
        int srcSize = srcW * srcH;
        int dstSize = dstW * dstH;
        for (int j = 0; j < dstH; j++) {
            // Multiplying before dividing keeps the row mapping proportional; srcH 360 to dstH 720
            // maps rows 0 and 1 both to source row 0.
            int sj = j * srcH / dstH;
            for (int i = 0; i < dstW; i++) {
                int si = i * srcW / dstW;
                dst[j * dstW + i] = src[sj * srcW + si];
            }
        }
        // Chroma planes are scaled separately on their half-size grids with the same mapping.
        int srcUVW = srcW / 2, srcUVH = srcH / 2;
        int dstUVW = dstW / 2, dstUVH = dstH / 2;
        int srcUOff = srcSize, srcVOff = srcSize + srcSize / 4;
        int dstUOff = dstSize, dstVOff = dstSize + dstSize / 4;
        for (int j = 0; j < dstUVH; j++) {
            int sj = j * srcUVH / dstUVH;
            for (int i = 0; i < dstUVW; i++) {
                int si = i * srcUVW / dstUVW;
                int srcUVIdx = sj * srcUVW + si;
                int dstUVIdx = j * dstUVW + i;
                dst[dstUOff + dstUVIdx] = src[srcUOff + srcUVIdx];
                dst[dstVOff + dstUVIdx] = src[srcVOff + srcUVIdx];
            }
        }
        return dst;
    }
}
