/*
 * Turns a local video file into something the device can play for an ad break, in three stages:
 * reuse a cached transcode, accept the source as-is if a trial decode works, or re-encode the
 * video to H.264 in MP4 and probe again. prepare drives the whole flow and returns a string-keyed
 * result map, while probeFile supplies the playable/mime/duration verdict used at every stage.
 * transcodeToAvcMp4 runs a blocking extractor→decoder→encoder→muxer loop that writes straight into
 * the cache file. Progress is posted to the main looper, and the shared cancelled flag is polled
 * by the transcode loops and by prepare so that cancel can stop work from another thread.
 */
package com.tencent.live.plugin;

import android.content.Context;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 插播视频预处理：缓存命中 / 设备可直接解码免转码 / 转码为 H.264 MP4 后再探测。
 */
final class AdBreakVideoPrepareHelper {
        /**
         * Log tag shared by prepare and transcodeToAvcMp4 for their error logs.
         */
        private static final String TAG = "AdBreakVideoPrepare";

        /**
         * Together with MAX_HEIGHT this sets the box the encoder size is fitted into by
         * computeTargetSize; sources that already fit keep their size.
         */
        private static final int MAX_WIDTH = 1280;
        private static final int MAX_HEIGHT = 720;
        /**
         * Encoder settings: 2 Mbit/s, 30 frames per second, and an I-frame interval of 2 seconds
         * (MediaFormat interprets KEY_I_FRAME_INTERVAL in seconds).
         */
        private static final int VIDEO_BITRATE = 2_000_000;
        private static final int VIDEO_FPS = 30;
        private static final int VIDEO_I_FRAME_INTERVAL = 2;

        /**
         * Bound to the main looper, so listener callbacks run on the main thread whatever thread
         * prepare is called on.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Atomic so a cancel() from another thread is seen by the loops in transcodeToAvcMp4 and
         * the checks in prepare; nothing in this class resets it to false.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean(false);

        /**
         * Receives progress values already clamped to [0, 1], delivered on the main thread through
         * mainHandler.
         */
        public interface ProgressListener {
                void onProgress(double progress);
        }

        /**
         * Runs synchronously and reports its outcome in the map rather than by throwing; status is
         * "ready" only on the three success paths (cache hit, direct play, fresh transcode) and
         * "failed" everywhere else, with reason set.
         */
        public Map<String, Object> prepare(
                        @NonNull Context context,
                        @Nullable String sourcePath,
                        @Nullable ProgressListener listener) {
                // Every key is filled with a failure default first, so each early return hands
                // callers a complete map with the same key set.
                Map<String, Object> result = new HashMap<>();
                result.put("status", "failed");
                result.put("playbackPath", "");
                result.put("transcoded", false);
                result.put("fromCache", false);
                result.put("reason", "");
                result.put("mime", "");
                result.put("durationMs", 0L);

                // A null or whitespace-only path fails at once, before any file-system access.
                if (sourcePath == null || sourcePath.trim().isEmpty()) {
                        result.put("reason", "视频路径为空");
                        return result;
                }
                File source = new File(sourcePath);
                // isFile rejects both missing paths and directories.
                if (!source.isFile()) {
                        result.put("reason", "视频文件不存在");
                        return result;
                }
                try {
                        // Prepared files live in a private subfolder of the app cache directory;
                        // the mkdirs result is checked because a failed create would leave nowhere
                        // to write the transcode.
                        File cacheDir = new File(context.getCacheDir(), "ad_break_prepared");
                        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                                result.put("reason", "无法创建缓存目录");
                                return result;
                        }
                        // The name is derived from path, size and modification time, so an edited
                        // source maps to a new cache file and cannot hit a stale entry.
                        String cacheKey = cacheFileName(source);
                        File cached = new File(cacheDir, cacheKey);
                        // An empty file is not treated as a hit; a non-empty one is still
                        // re-probed, because a file left behind by an interrupted write can exist
                        // without being decodable.
                        if (cached.isFile() && cached.length() > 0) {
                                // A cache hit needs the full probe, including the trial decode, to
                                // return playable.
                                Map<String, Object> cachedCheck = probeFile(cached.getAbsolutePath());
                                if (Boolean.TRUE.equals(cachedCheck.get("playable"))) {
                                        result.put("status", "ready");
                                        result.put("playbackPath", cached.getAbsolutePath());
                                        result.put("transcoded", true);
                                        result.put("fromCache", true);
                                        result.put("mime", cachedCheck.get("mime"));
                                        result.put("durationMs", cachedCheck.get("durationMs"));
                                        publishProgress(listener, 1.0);
                                        return result;
                                }
                                // 缓存不可播放，删除后重新处理
                                cached.delete();
                        }

                        // Reported before probing the source, since the trial decode inside
                        // probeFile can take noticeable time.
                        publishProgress(listener, 0.05);
                        // The source probe's mime and duration go into the result even on failure,
                        // and the same map is passed on so the transcoder can use its duration for
                        // progress.
                        Map<String, Object> probe = probeFile(sourcePath);
                        result.put("mime", probe.get("mime"));
                        result.put("durationMs", probe.get("durationMs"));
                        // If the device creates a decoder and the trial decode succeeds, the
                        // original path is returned untouched and nothing is written to the cache.
                        if (Boolean.TRUE.equals(probe.get("playable"))) {
                                result.put("status", "ready");
                                result.put("playbackPath", sourcePath);
                                result.put("transcoded", false);
                                result.put("fromCache", false);
                                publishProgress(listener, 1.0);
                                return result;
                        }
                        // Progress checkpoints: 0.05 before probing, 0.1 before transcoding, 0.15
                        // inside the transcoder, 0.1–0.85 while encoding, 0.95 after muxing, 1.0
                        // when ready.
                        publishProgress(listener, 0.1);
                        // The output goes straight to the cache path, so a successful run becomes
                        // the cache hit for the next call with the same unchanged source.
                        String reason = transcodeToAvcMp4(
                                        sourcePath, cached.getAbsolutePath(), probe, listener);
                        // Checked before the returned reason so a cancelled run always reports
                        // cancellation, and the partial output is removed so it cannot be mistaken
                        // for a cache entry.
                        if (cancelled.get()) {
                                result.put("reason", "已取消");
                                cached.delete();
                                return result;
                        }
                        // A non-null string from the transcoder is a failure message; it becomes
                        // the reason and the incomplete file is deleted.
                        if (reason != null) {
                                result.put("reason", reason);
                                cached.delete();
                                return result;
                        }
                        // The new file goes through the same probe as a source would, so a
                        // transcode that finished but still fails the trial decode is rejected and
                        // deleted.
                        Map<String, Object> after = probeFile(cached.getAbsolutePath());
                        if (!Boolean.TRUE.equals(after.get("playable"))) {
                                result.put("reason", "转码后仍无法用于插播，请更换视频");
                                cached.delete();
                                return result;
                        }
                        result.put("status", "ready");
                        result.put("playbackPath", cached.getAbsolutePath());
                        result.put("transcoded", true);
                        result.put("fromCache", false);
                        result.put("mime", after.get("mime"));
                        result.put("durationMs", after.get("durationMs"));
                        publishProgress(listener, 1.0);
                        return result;
                } catch (Throwable e) {
                        Log.e(TAG, "prepare failed", e);
                        result.put("reason", "视频处理失败");
                        return result;
                }
        }

        public void cancel() {
                cancelled.set(true);
        }

        /**
         * Static, so it can be called without an instance; it returns its own map with keys
         * playable, needTranscode, mime, durationMs and reason, and defaults to not playable.
         */
        public static Map<String, Object> probeFile(@Nullable String path) {
                Map<String, Object> result = new HashMap<>();
                result.put("playable", false);
                result.put("needTranscode", true);
                result.put("mime", "");
                result.put("durationMs", 0L);
                result.put("reason", "");

                // Duration comes from MediaMetadataRetriever on its own; a failure here or an
                // unparsable value is swallowed and leaves 0, which does not affect the playable
                // verdict.
                long durationMs = 0L;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                        retriever.setDataSource(path);
                        String duration = retriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null) {
                                durationMs = Long.parseLong(duration);
                        }
                } catch (Throwable ignored) {
                } finally {
                        // The retriever is released in finally, with its own try, so a release
                        // error cannot hide the result.
                        try {
                                retriever.release();
                        } catch (Throwable ignored) {
                        }
                }
                result.put("durationMs", durationMs);

                // A second, independent pass with MediaExtractor decides the video mime and
                // playability.
                MediaExtractor extractor = new MediaExtractor();
                try {
                        extractor.setDataSource(path);
                        String videoMime = "";
                        // Only the first track whose mime starts with "video/" is considered; for
                        // example, a file with tracks audio/mp4a-latm then video/hevc yields
                        // "video/hevc".
                        for (int i = 0; i < extractor.getTrackCount(); i++) {
                                MediaFormat format = extractor.getTrackFormat(i);
                                String mime = format.getString(MediaFormat.KEY_MIME);
                                if (mime != null && mime.startsWith("video/")) {
                                        videoMime = mime;
                                        break;
                                }
                        }
                        result.put("mime", videoMime);
                        // A file with no video track is reported as not playable and stops before
                        // any decoder is tried.
                        if (videoMime.isEmpty()) {
                                result.put("reason", "未找到视频轨道");
                                return result;
                        }
                        // If no decoder can be created for the mime, the trial decode is skipped.
                        if (!canCreateVideoDecoder(videoMime)) {
                                result.put("reason", "当前设备无法解码该视频");
                                result.put("needTranscode", true);
                                return result;
                        }
                        // A null return from the trial decode of DRY_RUN_FRAMES frames counts as
                        // success; any returned string is copied into reason as the failure
                        // message.
                        String decodeFailure =
                                        AdBreakVideoFrameUtil.dryRunDecodeVideo(
                                                        path, DRY_RUN_FRAMES);
                        if (decodeFailure == null) {
                                result.put("playable", true);
                                result.put("needTranscode", false);
                                return result;
                        }
                        result.put("reason", decodeFailure);
                        result.put("needTranscode", true);
                        return result;
                } catch (Throwable e) {
                        result.put("reason", "视频探测失败");
                        return result;
                } finally {
                        try {
                                extractor.release();
                        } catch (Throwable ignored) {
                        }
                }
        }

        /**
         * A null listener makes this a no-op, so callers can pass null to prepare without checks.
         */
        private void publishProgress(@Nullable ProgressListener listener, double progress) {
                if (listener == null) {
                        return;
                }
                // Clamping guards the computed encoding fraction; for example, a pts beyond the
                // probed duration could give 1.3, which is reported as 1.0.
                double clamped = Math.max(0, Math.min(1, progress));
                // The lambda captures the clamped local, so the value delivered later on the main
                // thread is fixed at post time.
                mainHandler.post(() -> listener.onProgress(clamped));
        }

        /**
         * Returns true as soon as createDecoderByType succeeds, without configuring the codec; the
         * codec is released in finally either way, so the check keeps no decoder alive.
         */
        private static boolean canCreateVideoDecoder(@NonNull String mime) {
                MediaCodec codec = null;
                try {
                        codec = MediaCodec.createDecoderByType(mime);
                        return true;
                } catch (Throwable e) {
                        return false;
                } finally {
                        if (codec != null) {
                                try {
                                        codec.release();
                                } catch (Throwable ignored) {
                                }
                        }
                }
        }

        /**
         * Returns null on success and a failure message otherwise; all four media objects are
         * created inside the try and released in finally, so every exit path, including exceptions
         * and cancellation, frees them.
         */
        @Nullable
        private String transcodeToAvcMp4(
                        @NonNull String sourcePath,
                        @NonNull String targetPath,
                        @NonNull Map<String, Object> probe,
                        @Nullable ProgressListener listener) {
                MediaExtractor extractor = null;
                MediaCodec decoder = null;
                MediaCodec encoder = null;
                MediaMuxer muxer = null;
                publishProgress(listener, 0.15);
                try {
                        extractor = new MediaExtractor();
                        extractor.setDataSource(sourcePath);
                        // Remembers the first video and the first audio track; later tracks of
                        // either kind are ignored.
                        int videoTrack = -1;
                        MediaFormat videoFormat = null;
                        int audioTrack = -1;
                        MediaFormat audioFormat = null;
                        for (int i = 0; i < extractor.getTrackCount(); i++) {
                                MediaFormat format = extractor.getTrackFormat(i);
                                String mime = format.getString(MediaFormat.KEY_MIME);
                                if (mime == null) {
                                        continue;
                                }
                                if (mime.startsWith("video/") && videoTrack < 0) {
                                        videoTrack = i;
                                        videoFormat = format;
                                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                                        audioTrack = i;
                                        audioFormat = format;
                                }
                        }
                        if (videoTrack < 0 || videoFormat == null) {
                                return "未找到视频轨道";
                        }
                        // The source size is read from the track format and is also used as the
                        // frame size when converting decoder output.
                        int srcWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
                        int srcHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        // Gives the bounded size the encoder is configured with; see
                        // computeTargetSize for the rounding.
                        int[] size = computeTargetSize(srcWidth, srcHeight);
                        int width = size[0];
                        int height = size[1];

                        // The decoder is configured without a Surface, so decoded frames come back
                        // as readable output buffers or Images that can be copied into the
                        // encoder.
                        decoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
                        // Only the video track is selected here, so readSampleData in the main
                        // loop returns video samples alone.
                        extractor.selectTrack(videoTrack);
                        decoder.configure(videoFormat, null, null, 0);
                        decoder.start();

                        // The encoder takes raw YUV 4:2:0 input in the flexible layout; the I420
                        // frames below are written into its input Image planes to match it.
                        MediaFormat encoderFormat = MediaFormat.createVideoFormat(
                                        MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                        encoderFormat.setInteger(
                                        MediaFormat.KEY_COLOR_FORMAT,
                                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                        encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BITRATE);
                        encoderFormat.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FPS);
                        encoderFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VIDEO_I_FRAME_INTERVAL);
                        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        encoder.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        encoder.start();

                        // Creating the muxer opens the target path for writing; it is not started
                        // until the encoder's real output format is known.
                        muxer = new MediaMuxer(targetPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        int muxVideoTrack = -1;
                        int muxAudioTrack = -1;
                        boolean muxerStarted = false;
                        // AAC audio ("audio/mp4a-latm") is copied into the output without
                        // re-encoding; any other audio codec, or no audio track, gives an output
                        // with video only.
                        boolean copyAudio =
                                        audioTrack >= 0
                                                        && audioFormat != null
                                                        && "audio/mp4a-latm".equalsIgnoreCase(
                                                                        audioFormat.getString(MediaFormat.KEY_MIME));

                        // Progress is a fraction of the probed duration; a missing or zero
                        // duration is forced to 1 ms to avoid dividing by zero, which in effect
                        // jumps progress to the clamped maximum.
                        long durationMs = probe.get("durationMs") instanceof Long
                                        ? (Long) probe.get("durationMs") : 0L;
                        if (durationMs <= 0) {
                                durationMs = 1L;
                        }

                        MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();
                        MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
                        boolean encoderEos = false;
                        boolean decoderInputEos = false;
                        boolean decoderOutputEos = false;
                        long lastProgressUs = 0L;
                        // Row stride defaults to the source width until the decoder reports a
                        // "stride" key in its output format.
                        int decoderStride = srcWidth;
                        // Set from the decoder's reported color format to choose the chroma order
                        // when the raw-buffer fallback is used.
                        boolean decoderNv21 = false;

                        // The loop ends when the decoder has emitted its end-of-stream buffer,
                        // when the encoder finishes, or when cancel() is called; the encoder is
                        // given its end-of-stream flag only after this loop.
                        while (!encoderEos && !decoderOutputEos && !cancelled.get()) {
                                if (!decoderInputEos) {
                                        // Waits up to 10 ms for a decoder input slot; if none is
                                        // free, the loop moves on to drain output so neither codec
                                        // stalls the other.
                                        int inIndex = decoder.dequeueInputBuffer(10_000);
                                        if (inIndex >= 0) {
                                                ByteBuffer inputBuffer = decoder.getInputBuffer(inIndex);
                                                if (inputBuffer != null) {
                                                        inputBuffer.clear();
                                                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                                                        // A negative size means the extractor has no more
                                                        // samples, so an empty buffer flagged END_OF_STREAM
                                                        // is queued once and input feeding stops.
                                                        if (sampleSize < 0) {
                                                                decoder.queueInputBuffer(
                                                                                inIndex,
                                                                                0,
                                                                                0,
                                                                                0,
                                                                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                                decoderInputEos = true;
                                                        } else {
                                                                // Each sample keeps the extractor's timestamp, which
                                                                // carries through the decoder into the encoder and
                                                                // the muxer.
                                                                decoder.queueInputBuffer(
                                                                                inIndex,
                                                                                0,
                                                                                sampleSize,
                                                                                extractor.getSampleTime(),
                                                                                0);
                                                                extractor.advance();
                                                        }
                                                }
                                        }
                                }

                                // Output is polled every iteration with a 10 ms timeout, whether
                                // or not input was queued.
                                int outIndex = decoder.dequeueOutputBuffer(decodeInfo, 10_000);
                                // A format change carries the decoder's actual stride and color
                                // format, which the buffer-copy path needs to read the frame
                                // correctly.
                                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        MediaFormat decoderFormat = decoder.getOutputFormat();
                                        if (decoderFormat != null) {
                                                if (decoderFormat.containsKey("stride")) {
                                                        decoderStride = decoderFormat.getInteger("stride");
                                                }
                                                if (decoderFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                                                        decoderNv21 =
                                                                        AdBreakVideoFrameUtil
                                                                                        .decoderOutputUsesNv21Order(
                                                                                                        decoderFormat.getInteger(
                                                                                                                        MediaFormat
                                                                                                                                        .KEY_COLOR_FORMAT));
                                                }
                                        }
                                } else if (outIndex >= 0) {
                                        // The end-of-stream buffer holds no frame; it is returned
                                        // and the flag ends the main loop.
                                        if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                decoder.releaseOutputBuffer(outIndex, false);
                                                // 解码结束，退出主循环后向编码器发送结束标记
                                                decoderOutputEos = true;
                                        } else {
                                                byte[] i420 = null;
                                                Image image = null;
                                                try {
                                                        // The Image path is tried first because it exposes
                                                        // plane strides directly; any failure here is
                                                        // swallowed and leaves i420 null for the fallback.
                                                        image = decoder.getOutputImage(outIndex);
                                                        if (image != null) {
                                                                i420 =
                                                                                AdBreakVideoFrameUtil
                                                                                                .yuv420ImageToI420(
                                                                                                                image,
                                                                                                                srcWidth,
                                                                                                                srcHeight);
                                                        }
                                                } catch (Throwable ignored) {
                                                } finally {
                                                        // The Image is closed before the output buffer is
                                                        // released, since it is a view onto that buffer.
                                                        if (image != null) {
                                                                try {
                                                                        image.close();
                                                                } catch (Throwable ignored) {
                                                                }
                                                        }
                                                }
                                                // Raw-buffer fallback, using the stride and chroma
                                                // order learned from the last format change.
                                                if (i420 == null) {
                                                        ByteBuffer outputBuffer = decoder.getOutputBuffer(outIndex);
                                                        if (outputBuffer != null && decodeInfo.size > 0) {
                                                                i420 =
                                                                                AdBreakVideoFrameUtil.nvToI420(
                                                                                                outputBuffer,
                                                                                                decodeInfo,
                                                                                                srcWidth,
                                                                                                srcHeight,
                                                                                                decoderStride,
                                                                                                decoderNv21);
                                                        }
                                                }
                                                // The frame has already been copied into i420, so
                                                // the decoder buffer is handed back before the
                                                // encoder is fed.
                                                decoder.releaseOutputBuffer(outIndex, false);
                                                // Frames come out at the source size; the encoder
                                                // takes the bounded size.
                                                if (i420 != null && (width != srcWidth || height != srcHeight)) {
                                                        i420 = EncoderVideoFrameUtil.scaleI420Nearest(
                                                                        i420, srcWidth, srcHeight, width, height);
                                                }
                                                // An empty or failed conversion skips the frame
                                                // rather than queueing an empty encoder input.
                                                if (i420 != null && i420.length > 0) {
                                                        int encIn = encoder.dequeueInputBuffer(10_000);
                                                        if (encIn >= 0) {
                                                                // The flexible layout may be semi-planar, so the
                                                                // frame goes through the input Image's planes; the
                                                                // raw buffer takes the I420 bytes only without one.
                                                                Image encImage = encoder.getInputImage(encIn);
                                                                ByteBuffer encInput = encImage != null ? null : encoder.getInputBuffer(encIn);
                                                                if (encImage != null || encInput != null) {
                                                                        if (encImage != null) {
                                                                                AdBreakVideoFrameUtil.i420ToImage(i420, encImage, width, height);
                                                                        } else {
                                                                                encInput.clear();
                                                                                encInput.put(i420);
                                                                        }
                                                                        // Negative decoder timestamps are clamped to 0
                                                                        // before they reach the encoder and muxer.
                                                                        long pts = Math.max(
                                                                                        0,
                                                                                        decodeInfo.presentationTimeUs);
                                                                        encoder.queueInputBuffer(
                                                                                        encIn,
                                                                                        0,
                                                                                        i420.length,
                                                                                        pts,
                                                                                        0);
                                                                        // Progress is posted at most once per 0.5 s of media
                                                                        // time; for example, with a 10,000 ms duration and
                                                                        // pts 5,000,000 µs, p = 5,000 / 10,000 × 0.75 + 0.1
                                                                        // = 0.475.
                                                                        if (pts - lastProgressUs > 500_000) {
                                                                                double p =
                                                                                                pts / 1000.0 / durationMs
                                                                                                                * 0.75
                                                                                                                + 0.1;
                                                                                publishProgress(listener, p);
                                                                                lastProgressUs = pts;
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }

                                // Non-blocking drain (timeout 0) of everything the encoder has
                                // ready, so output does not pile up while input is still being
                                // fed.
                                int encOut = encoder.dequeueOutputBuffer(encodeInfo, 0);
                                while (encOut >= 0) {
                                        // Codec-config buffers are skipped and not written; the
                                        // muxer takes codec setup from encoder.getOutputFormat()
                                        // when the track is added.
                                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                encoder.releaseOutputBuffer(encOut, false);
                                                encOut = encoder.dequeueOutputBuffer(encodeInfo, 0);
                                                continue;
                                        }
                                        // The muxer is started on the first real encoded buffer,
                                        // once the encoder's output format is final; the audio
                                        // track is added at the same time because MediaMuxer
                                        // accepts no new tracks after start().
                                        if (!muxerStarted) {
                                                muxVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                                                if (copyAudio) {
                                                        muxAudioTrack = muxer.addTrack(audioFormat);
                                                }
                                                muxer.start();
                                                muxerStarted = true;
                                        }
                                        ByteBuffer outBuf = encoder.getOutputBuffer(encOut);
                                        // Position and limit are set to the buffer's offset and
                                        // size so the muxer reads exactly the encoded bytes of
                                        // this sample.
                                        if (outBuf != null && encodeInfo.size > 0 && muxVideoTrack >= 0) {
                                                outBuf.position(encodeInfo.offset);
                                                outBuf.limit(encodeInfo.offset + encodeInfo.size);
                                                muxer.writeSampleData(muxVideoTrack, outBuf, encodeInfo);
                                        }
                                        // Seeing end-of-stream from the encoder also ends the
                                        // outer loop.
                                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                encoderEos = true;
                                        }
                                        encoder.releaseOutputBuffer(encOut, false);
                                        encOut = encoder.dequeueOutputBuffer(encodeInfo, 0);
                                }
                        }

                        // Cancellation skips the end-of-stream drain; prepare then deletes
                        // whatever the muxer wrote.
                        if (cancelled.get()) {
                                return "已取消";
                        }

                        // The decoder is done, so an empty END_OF_STREAM buffer tells the encoder
                        // to flush its remaining frames; it is queued as soon as an input slot
                        // frees up in the drain below.
                        boolean encoderInputEos = false;
                        // Blocking drain with 10 ms waits until the encoder reports end-of-stream
                        // or cancel() is called.
                        while (!encoderEos && !cancelled.get()) {
                                if (!encoderInputEos) {
                                        int encIn = encoder.dequeueInputBuffer(10_000);
                                        if (encIn >= 0) {
                                                encoder.queueInputBuffer(encIn, 0, 0, 0,
                                                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                encoderInputEos = true;
                                        }
                                }
                                int encOut = encoder.dequeueOutputBuffer(encodeInfo, 10_000);
                                if (encOut >= 0) {
                                        // Here continue goes straight back to the dequeue at the
                                        // top of the while, so no explicit re-dequeue is needed.
                                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                encoder.releaseOutputBuffer(encOut, false);
                                                continue;
                                        }
                                        // Same lazy start as the main loop, for encoders that emit
                                        // their first real buffer only after end-of-stream.
                                        if (!muxerStarted) {
                                                muxVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                                                if (copyAudio) {
                                                        muxAudioTrack = muxer.addTrack(audioFormat);
                                                }
                                                muxer.start();
                                                muxerStarted = true;
                                        }
                                        ByteBuffer outBuf = encoder.getOutputBuffer(encOut);
                                        if (outBuf != null && encodeInfo.size > 0) {
                                                outBuf.position(encodeInfo.offset);
                                                outBuf.limit(encodeInfo.offset + encodeInfo.size);
                                                muxer.writeSampleData(muxVideoTrack, outBuf, encodeInfo);
                                        }
                                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                encoderEos = true;
                                        }
                                        encoder.releaseOutputBuffer(encOut, false);
                                }
                        }

                        // Audio is copied after all video, by switching the same extractor to the
                        // audio track and rewinding to the start.
                        if (muxerStarted && copyAudio && audioTrack >= 0) {
                                extractor.unselectTrack(videoTrack);
                                extractor.selectTrack(audioTrack);
                                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                                // Each compressed AAC sample is read into this 256 KiB buffer
                                // before being written.
                                ByteBuffer audioBuffer = ByteBuffer.allocate(256 * 1024);
                                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                                while (!cancelled.get()) {
                                        audioInfo.offset = 0;
                                        // readSampleData returns a negative size at the end of the
                                        // track, which ends the copy.
                                        audioInfo.size = extractor.readSampleData(audioBuffer, 0);
                                        if (audioInfo.size < 0) {
                                                break;
                                        }
                                        // The sample's original timestamp and flags are passed
                                        // through unchanged, keeping audio on the source timeline.
                                        audioInfo.presentationTimeUs = extractor.getSampleTime();
                                        audioInfo.flags = extractor.getSampleFlags();
                                        muxer.writeSampleData(muxAudioTrack, audioBuffer, audioInfo);
                                        extractor.advance();
                                }
                        }
                        publishProgress(listener, 0.95);
                        // A muxer that never started means the encoder produced no frames, so the
                        // run counts as a failure.
                        if (!muxerStarted) {
                                return "转码失败";
                        }
                        return null;
                } catch (Throwable e) {
                        Log.e(TAG, "transcode error", e);
                        return "视频转码失败";
                } finally {
                        // Codecs are stopped before release, and each object has its own try so
                        // one failing teardown does not skip the rest.
                        if (decoder != null) {
                                try {
                                        decoder.stop();
                                        decoder.release();
                                } catch (Throwable ignored) {
                                }
                        }
                        if (encoder != null) {
                                try {
                                        encoder.stop();
                                        encoder.release();
                                } catch (Throwable ignored) {
                                }
                        }
                        // stop() and release() are tried separately because stop() throws when the
                        // muxer never started, and release() must still run.
                        if (muxer != null) {
                                try {
                                        muxer.stop();
                                } catch (Throwable ignored) {
                                }
                                try {
                                        muxer.release();
                                } catch (Throwable ignored) {
                                }
                        }
                        if (extractor != null) {
                                try {
                                        extractor.release();
                                } catch (Throwable ignored) {
                                }
                        }
                }
        }

        /**
         * Fits the source inside MAX_WIDTH×MAX_HEIGHT while keeping the aspect ratio; sizes
         * already inside the box are returned unchanged, even if odd.
         */
        @NonNull
        private static int[] computeTargetSize(int srcWidth, int srcHeight) {
                int w = srcWidth;
                int h = srcHeight;
                if (w > MAX_WIDTH || h > MAX_HEIGHT) {
                        // The smaller of the two ratios makes both sides fit; for example,
                        // 1000×2000 gives min(1.28, 0.36) = 0.36, so the size becomes 360×720.
                        float scale = Math.min(
                                        MAX_WIDTH / (float) w,
                                        MAX_HEIGHT / (float) h);
                        // The cast applies before the mask, so & ~1 rounds the scaled value down
                        // to an even number, and Math.max keeps each side at least 2.
                        w = Math.max(2, (int) (w * scale) & ~1);
                        h = Math.max(2, (int) (h * scale) & ~1);
                }
                return new int[] {w, h};
        }

        /**
         * Builds a stable cache file name from the source's identity, so prepare can find an
         * earlier transcode of the same unchanged file.
         */
        private static String cacheFileName(@NonNull File source) {
                try {
                        // Joining path, byte length and last-modified time with "|" means a change
                        // to any of them produces a different digest.
                        String key = source.getAbsolutePath()
                                        + "|"
                                        + source.length()
                                        + "|"
                                        + source.lastModified();
                        byte[] digest = MessageDigest.getInstance("SHA-256")
                                        .digest(key.getBytes(StandardCharsets.UTF_8));
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                                // Each digest byte becomes two lowercase hex digits, giving 64
                                // characters for SHA-256; Locale.US keeps the formatting
                                // independent of the device locale.
                                sb.append(String.format(Locale.US, "%02x", b));
                        }
                        // The first 32 hex characters (128 bits of the digest) plus ".mp4" form
                        // the name.
                        return sb.substring(0, 32) + ".mp4";
                } catch (Throwable e) {
                        // If hashing fails, a timestamp-based name is used instead; it differs on
                        // every call, so such a file is never found again as a cache hit.
                        return "adbreak_" + System.currentTimeMillis() + ".mp4";
                }
        }

        /**
         * Number of frames passed to the trial decode that probeFile uses to decide whether a file
         * plays without transcoding.
         */
        private static final int DRY_RUN_FRAMES = 3;
}
