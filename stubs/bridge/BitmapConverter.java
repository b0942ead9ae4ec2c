// Stand-in for CameraX's frame-to-bitmap conversion (ImageProxy.toBitmap): YUV_420_888 to ARGB_8888.
package bridge;

import android.graphics.Bitmap;
import android.media.Image;

import camerax.ImageWrapper;

public final class BitmapConverter {
    public static Bitmap toBitmap(ImageWrapper imageWrapper) {
        // This stub reads every frame as YUV_420_888 planes, whereas CameraX's toBitmap also
        // converts JPEG and RGBA_8888 frames.
        Image image = imageWrapper.delegate.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = sample(planes[0], x, y);
                int u = sample(planes[1], x / 2, y / 2) - 128;
                int v = sample(planes[2], x / 2, y / 2) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int sample(Image.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
