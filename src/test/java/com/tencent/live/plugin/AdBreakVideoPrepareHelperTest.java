/*
 * Robolectric tests for AdBreakVideoPrepareHelper.prepare and probeFile, with media classes
 * replaced by shadows that stand in for device codecs and extracted samples. Source files are
 * empty files registered with ShadowMediaExtractor as one-sample video tracks and given a 2000 ms
 * duration. The helper returns a result map synchronously, while progress reaches the callback
 * only after the main looper is idled. When the trial decode fails, the helper transcodes through
 * a fake decoder and encoder into the cache directory, and the encoder registers each output file
 * so that it probes as video. A later call for the same source is a cache hit, and a cancelled
 * transcode leaves the directory empty.
 */
package com.tencent.live.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.*;
import android.os.Looper;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdBreakVideoPrepareHelperTest.LiveCodecs.class, AdBreakVideoPrepareHelperTest.LiveSamples.class})
public class AdBreakVideoPrepareHelperTest {
    // The device has no decoder for video/x-none. The encoder's flexible input is semi-planar (NV12),
    // and it has no input slot free right after taking a frame.
    @Implements(MediaCodec.class)
    public static class LiveCodecs extends ShadowMediaCodec {
        /**
         * encoder is fixed at construction; busy is set after an encoder takes a non-empty buffer.
         */
        private boolean encoder, busy;

        @Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            // Throwing on construction by this name makes the device look as if it has no decoder
            // for the type.
            if (name.equals("video/x-none")) throw new IllegalArgumentException(name);
            this.encoder = encoder;
            super.__constructor__(name, nameIsType, encoder);
        }

        @Implementation
        protected void native_queueInputBuffer(int index, int offset, int size, long pts, int flags) {
            // A size-0 end-of-stream buffer does not make the encoder busy.
            busy = encoder && size > 0;
            super.native_queueInputBuffer(index, offset, size, pts, flags);
        }

        @Implementation
        protected int native_dequeueInputBuffer(long timeoutUs) {
            // The first dequeue after a busy encoder returns INFO_TRY_AGAIN_LATER once and clears
            // the flag, so the helper must retry.
            if (!busy) return super.native_dequeueInputBuffer(timeoutUs);
            busy = false;
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }

        @Implementation
        protected Image getImage(boolean input, int index) {
            // Only encoder input buffers are exposed as images; other calls get null.
            if (!input || !encoder) return null;
            ByteBuffer buffer = getBuffer(true, index);
            int w = getInputFormat().getInteger(MediaFormat.KEY_WIDTH), h = getInputFormat().getInteger(MediaFormat.KEY_HEIGHT);
            // NV12 layout: Y at 0 with pixel stride 1, then U at w*h and V at w*h+1, both with
            // pixel stride 2, and every row stride w. For 8x720, U starts at 5760 and V at 5761.
            Image.Plane[] planes = {plane(buffer, 0, w, 1), plane(buffer, w * h, w, 2), plane(buffer, w * h + 1, w, 2)};
            return new Image() {
                public int getFormat() { return ImageFormat.YUV_420_888; }
                public int getWidth() { return w; }
                public int getHeight() { return h; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return planes; }
                public void close() {}
            };
        }

        private static Image.Plane plane(ByteBuffer buffer, int offset, int rowStride, int pixelStride) {
            // duplicate leaves the codec buffer's position untouched; slice makes the plane offset
            // index 0.
            ByteBuffer slice = buffer.duplicate().position(offset).slice();
            return new Image.Plane() {
                public int getRowStride() { return rowStride; }
                public int getPixelStride() { return pixelStride; }
                public ByteBuffer getBuffer() { return slice; }
            };
        }
    }

    // Samples lie 10 s in, past the 2 s duration, so encoding progress is clamped to 1.
    @Implements(MediaExtractor.class)
    public static class LiveSamples extends ShadowMediaExtractor {
        @Implementation
        protected long getSampleTime() {
            // 10,000,000 µs is 10 s, five times the 2000 ms duration.
            return 10_000_000;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final AdBreakVideoPrepareHelper helper = new AdBreakVideoPrepareHelper();
    private final List<Double> progress = new ArrayList<>();
    // prepare is expected to write transcoded files into this directory.
    private final File cacheDir = new File(context.getCacheDir(), "ad_break_prepared");

    // Registers a single 64-byte sample as a video track of the given type and size.
    private static void track(String path, String mime, int w, int h) {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat(mime, w, h), new byte[64]);
    }

    // The file has to exist for prepare's existence check; its content is never read, because the
    // extractor and retriever are shadowed by path.
    private String source(String name, String mime, int w, int h) throws Exception {
        File file = new File(context.getFilesDir(), name);
        file.createNewFile();
        track(file.getPath(), mime, w, h);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return file.getPath();
    }

    private Map<String, Object> prepare(String path) {
        progress.clear();
        Map<String, Object> result = helper.prepare(context, path, progress::add);
        // Nothing arrives before the looper runs, so progress is posted to the main thread while
        // the map is returned directly.
        assertTrue(progress.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    // Values come back in key order, with null for an absent key.
    private static List<Object> values(Map<String, Object> map, String... keys) {
        List<Object> values = new ArrayList<>();
        for (String key : keys) values.add(map.get(key));
        return values;
    }

    // A source the device decodes is ready from its own path, untranscoded.
    @Test
    public void decodableSourceIsReadyFromItsOwnPath() throws Exception {
        String path = source("clip.mp4", "video/avc", 16, 16);
        assertEquals(asList("ready", path, false, "video/avc", 2000L),
                values(prepare(path), "status", "playbackPath", "transcoded", "mime", "durationMs"));
        assertEquals(asList(0.05, 1.0), progress);
    }

    // A 16x1440 source failing the trial decode is transcoded to 8x720 in the cache, then hit; cancel leaves none.
    @Test
    public void undecodableSourceIsTranscodedIntoCacheThenHit() throws Exception {
        String path = source("tall.mp4", "video/hevc", 16, 1440);
        // A 16x1440 NV12 frame of 34560 bytes: luma is 100, the interleaved U bytes stay 0 and the
        // V bytes, at odd offsets, are 180.
        byte[] nv12 = new byte[16 * 1440 * 3 / 2];
        Arrays.fill(nv12, 0, 16 * 1440, (byte) 100);
        for (int i = 16 * 1440; i < nv12.length; i += 2) nv12[i + 1] = (byte) 180;
        // A one-element array so the anonymous codec can count decoder configures.
        int[] configs = {0};
        ShadowMediaCodec.addDecoder("video/hevc", new ShadowMediaCodec.CodecConfig(64, nv12.length, new ShadowMediaCodec.CodecConfig.Codec() {
            public void onConfigured(MediaFormat f, android.view.Surface s, MediaCrypto c, int flags) {
                configs[0]++;
            }

            // Trial decodes (odd configures) give no picture; the second transcode is cancelled midway.
            public void process(ByteBuffer in, ByteBuffer out) {
                // A configure with an odd count outputs nothing, so the trial decode sees no
                // picture and the source needs transcoding.
                if (configs[0] % 2 == 1) return;
                out.put(nv12);
                // Cancelling from inside the decoder callback stops the transcode while frames are
                // still flowing.
                if (configs[0] == 4) helper.cancel();
            }
        }));
        // 8x720 NV12 is 8640 bytes.
        int size = 8 * 720 * 3 / 2;
        List<byte[]> encoded = new ArrayList<>();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> {
            byte[] b = new byte[in.remaining()];
            in.get(b);
            encoded.add(b);
            out.put(b);
            // Each encoded buffer registers the cache file as an 8x720 avc track, so probing the
            // output finds video; this assumes the file is the only entry in the directory.
            track(cacheDir.listFiles()[0].getPath(), "video/avc", 8, 720);
        }));

        Map<String, Object> result = prepare(path);
        File cached = new File((String) result.get("playbackPath"));
        assertEquals(cacheDir, cached.getParentFile());
        assertEquals(asList("ready", true, false), values(result, "status", "transcoded", "fromCache"));
        // The 1.0 after 0.15 comes from the 10 s sample time clamped against the 2 s duration.
        assertEquals(asList(0.05, 0.1, 0.15, 1.0, 0.95, 1.0), progress);
        byte[] first = encoded.get(0);
        // The first encoded frame is 8640 bytes, luma 100 up to index 5759, then U 0 at 5760 and V
        // 180 at 5761 through 8639; & 255 reads the bytes unsigned.
        assertArrayEquals(new int[] {size, 100, 0, 180, 180},
                new int[] {first.length, first[8 * 720 - 1], first[8 * 720], first[8 * 720 + 1] & 255, first[size - 1] & 255});
        assertEquals(true, prepare(path).get("fromCache"));

        // With the cached file gone, the next prepare has to transcode again, and this time it is
        // cancelled.
        cached.delete();
        assertEquals("已取消", prepare(path).get("reason"));
        // Cancelling leaves no partial output behind.
        assertEquals(0, cacheDir.list().length);
    }

    // Empty or missing paths, no video track and no decoder are reported as written.
    @Test
    public void failuresAreReported() throws Exception {
        // A blank path and a null path get the same reason.
        assertEquals("视频路径为空", prepare(" ").get("reason"));
        assertEquals("视频路径为空", prepare(null).get("reason"));
        assertEquals("视频文件不存在", prepare(context.getFilesDir() + "/none.mp4").get("reason"));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("a.m4a"), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[8]);
        Map<String, Object> probe = AdBreakVideoPrepareHelper.probeFile("a.m4a");
        String[] keys = {"playable", "needTranscode", "mime", "durationMs", "reason"};
        // With no video track, mime is empty and the duration is 0 even though needTranscode is
        // true.
        assertEquals(asList(false, true, "", 0L, "未找到视频轨道"), values(probe, keys));
        probe = AdBreakVideoPrepareHelper.probeFile(source("odd.mkv", "video/x-none", 16, 16));
        // Construction fails for video/x-none, yet the mime and the 2000 ms duration are still
        // reported.
        assertEquals(asList(false, true, "video/x-none", 2000L, "当前设备无法解码该视频"), values(probe, keys));
    }
}
