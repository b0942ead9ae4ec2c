/*
 * Captures camera frames through Camera2 into a YUV ImageReader, converts each image to an I420
 * byte array, and passes frames to a FrameCallback at a throttled pace. Opening, closing and
 * restarting the camera, plus every Camera2 and ImageReader callback, run in post order on one
 * camera HandlerThread. That thread stores only the newest frame in a single-slot AtomicReference.
 * A separate process thread takes the frame, normalizes it with EncoderVideoFrameUtil and calls
 * the callback. Each frame's rotation is derived from the sensor orientation, a fixed, frozen or
 * live display rotation, and, for a front camera with a fixed display, the physical orientation
 * from an OrientationEventListener on the main thread. A one-permit semaphore is held from
 * openCamera until a device callback, so close and restart wait for an open already in flight.
 */
package com.tencent.live.plugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import compat.PermissionHelper;

/**
 * 自定义摄像头采集实现 - 使用 Camera2 API
 *
 * 使用方式：
 * 1. CustomCameraCapture camera = new CustomCameraCapture(context, callback); // 帧回调
 * 2. camera.start(true); // 启动，true=前置摄像头
 * 3. camera.stop(); // 结束时
 */
public class CustomCameraCapture {

    private static final String TAG = "CustomCameraCapture";
    /** 目标采集尺寸 1280×720 */
    private static final int TARGET_WIDTH = 1280;
    /**
     * TARGET_WIDTH*TARGET_HEIGHT = 921600 pixels is the base of the size cap in chooseOptimalSize;
     * with 20% tolerance that cap is 1105920.
     */
    private static final int TARGET_HEIGHT = 720;
    /**
     * Used by pickTargetFpsRange, which falls back to the range [30,30] when characteristics or
     * their listed ranges are missing.
     */
    private static final int TARGET_FPS = 30;

    /** Camera2 ImageReader 缓冲帧数 */
    private static final int IMAGE_READER_MAX_IMAGES = 4;

    /**
     * 送帧节奏（与 ImageReader 预览回调独立）。缓存最新帧，以约 15FPS 节奏送出。
     */
    private static final long DELIVER_INTERVAL_MS = 66;

    /**
     * 单帧缓存：存储最新采集的 YUV→I420 数据及旋转角度，
     * 由送帧线程统一调度后回调。
     */
    public static final class RawFrame {
        /**
         * A fresh array returned by yuv420ToI420: width*height Y bytes, then the U quarter-plane,
         * then the V quarter-plane.
         */
        final byte[] i420;
        final int width;
        final int height;
        /**
         * Computed on the camera thread when the image arrives, not when the frame is later
         * delivered.
         */
        final int rotation;
        final boolean preferPortrait;

        public RawFrame(byte[] i420, int width, int height, int rotation, boolean preferPortrait) {
            this.i420 = i420;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.preferPortrait = preferPortrait;
        }
    }

    /** 帧回调接口：传入规范化后的 I420 帧数据、尺寸及本帧旋转角度 */
    public interface FrameCallback {
        /**
         * @param data       I420 帧数据
         * @param width      视频宽度
         * @param height     视频高度
         * @param rotation   当前帧顺时针旋转角度（0/90/180/270）
         */
        void onFrame(byte[] data, int width, int height, int rotation);
    }

    /**
     * Application context taken from the constructor argument; used for the permission check,
     * CameraManager and the orientation listener.
     */
    private final Context mAppContext;
    /** Activity 等 UI 上下文，用于 WindowManager 等显示相关 API */
    private final Context mDisplayContext;
    /**
     * Called only from deliverLatestFrame, so it always runs on the process thread.
     */
    private final FrameCallback mFrameCallback;

    /** 读取当前显示旋转，换算为顺时针角度 0/90/180/270（DisplayManager 的结果优先） */
    private int readDisplayRotationDegrees() {
        // Stays Surface.ROTATION_0 when both lookups fail or throw.
        int rotation = 0;
        try {
            android.view.WindowManager wm = (android.view.WindowManager) mDisplayContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && wm.getDefaultDisplay() != null) {
                rotation = wm.getDefaultDisplay().getRotation();
            }
        } catch (Throwable ignored) {}
        // Runs second, so the first display from DisplayManager overrides the WindowManager value
        // whenever it can be read.
        try {
            android.hardware.display.DisplayManager dm = (android.hardware.display.DisplayManager) mDisplayContext.getSystemService(Context.DISPLAY_SERVICE);
            if (dm != null && dm.getDisplays() != null && dm.getDisplays().length > 0) {
                rotation = dm.getDisplays()[0].getRotation();
            }
        } catch (Throwable ignored) {}
        // Maps the Surface constant to clockwise degrees, for example ROTATION_270 to 270; any
        // other value gives 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** HandlerThread 持有 Looper，CameraManager 与 Camera2 回调在该线程执行 */
    private HandlerThread mCameraThread;
    /**
     * Used for posting open, close and restart tasks, and as the handler for the ImageReader
     * listener and the device and session callbacks, so all of them run serially on the camera
     * thread.
     */
    private Handler mCameraHandler;

    /** 独立处理线程：帧规范化 + 回调，不与 Camera2 回调竞争 */
    private HandlerThread mProcessThread;
    /**
     * Runs mDeliverFrameTask; cleared in stop, and scheduleDeliverFrame and onImageAvailable
     * return early while it is null.
     */
    private Handler mProcessHandler;

    /**
     * openCamera takes the permit, and it stays held until onOpened, onDisconnected or onError
     * releases it, or until an early exit in openCamera releases it; waitForPendingOpen only
     * probes it.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);

    // Camera2
    private android.hardware.camera2.CameraManager mCameraManager;
    /**
     * Set by openCamera for the opened camera and read by applyPreviewRequestControls; closeCamera
     * clears it.
     */
    private android.hardware.camera2.CameraCharacteristics mCameraCharacteristics;
    private android.hardware.camera2.CameraDevice mCameraDevice;
    private android.hardware.camera2.CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    /**
     * Kept so onConfigured can reapply controls and build the repeating request from the same
     * builder.
     */
    private android.hardware.camera2.CaptureRequest.Builder mPreviewBuilder;

    // 最新帧缓存：Camera2 回调中只把 I420 数据存入此处。
    // mDeliverFrameTask 负责规范化 + 回调，不阻塞 Camera2 线程。
    private final java.util.concurrent.atomic.AtomicReference<RawFrame> mLatestRawFrame
            = new java.util.concurrent.atomic.AtomicReference<>();

    // 送帧任务：由 mImageReader 回调调度，从 mLatestRawFrame 取帧并回调
    private final Runnable mDeliverFrameTask = new Runnable() {
        @Override
        public void run() {
            // One shared instance is posted everywhere, so removeCallbacks(mDeliverFrameTask) in
            // scheduleDeliverFrame and stop cancels any delivery still pending.
            deliverLatestFrame();
        }
    };

    // 上次实际送帧的时间戳（毫秒），用于计算下次送帧延迟
    private long mLastDeliverMs = 0;

    /**
     * Written on the main thread by the orientation listener and read on the camera thread, hence
     * volatile; stays 0 until the listener reports.
     */
    private volatile int mCurrentPhysicalRot = 0; // 物理方向量化角：0/90/180/270
    /**
     * Snapshot taken lazily by ensureStreamStartPhysicalCaptured; resetPhysicalRotationBaseline
     * clears the flag below so that the next snapshot replaces it.
     */
    private volatile int mStreamStartPhysicalRot = 0; // 推流开始时的物理方向快照
    private volatile boolean mStreamStartPhysicalInitialized = false;
    /** 冻结的显示方向，为 null 表示未冻结 */
    private Integer mFrozenDisplayRotationDegrees = null;

    /** UI 固定显示方向；非 null 时旋转角以该值为基准，不再读 display.getRotation() */
    private volatile Integer mFixedDisplayRotationDegrees = null;

    /**
     * Read on the camera and process threads to stop frame handling and delivery once stop clears
     * it.
     */
    private volatile boolean mRunning = false;
    private volatile boolean mPaused = false;
    /**
     * Flipped by switchCamera before the restart is posted; read on the camera thread by
     * openCamera and computeFrameRotationDegrees.
     */
    private boolean mFrontCamera = true;
    private boolean mPreferPortrait = false;
    /**
     * Overwritten by openCamera with the size chosen by chooseOptimalSize; this is the width
     * stored in every RawFrame.
     */
    private int mFrameWidth = TARGET_WIDTH;
    private int mFrameHeight = TARGET_HEIGHT;
    /**
     * Falls back to 0 when the camera does not report SENSOR_ORIENTATION.
     */
    private int mSensorOrientation = 0;
    /**
     * Used to enable and disable the orientation listener on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Length of mReusableBuffer; a mismatch with the next image's I420 size triggers a
     * reallocation.
     */
    private int mBufferSize = 0;

    /** 在主线程停用方向监听 */
    private static final class ListenerStopTask implements Runnable {
        /**
         * Captured at construction so the field can be cleared before disable() runs later on the
         * main thread.
         */
        private final android.view.OrientationEventListener mListener;

        ListenerStopTask(android.view.OrientationEventListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            mListener.disable();
        }
    }

    /**
     * 按任务类型分发的 Runnable：0 送帧，1 切换后重开，2 启用物理方向监听，3 重开，4 打开，5 关闭。
     */
    private final class CameraTask implements Runnable {
        /**
         * Task type 2 is posted to the main handler; types 1, 3, 4 and 5 go to the camera handler,
         * where they run in post order.
         */
        private final int mTaskType;

        private CameraTask(int taskType) {
            mTaskType = taskType;
        }

        @Override
        public void run() {
            switch (mTaskType) {
                case 0: deliverLatestFrame(); break;
                case 1: restartCamera(); break;
                case 2: enablePhysicalOrientationListener(); break;
                case 3: reopenCamera(); break;
                case 4: openCamera(); break;
                case 5: closeCamera(); break;
                default: break;
            }
        }
    }

    /**
     * Delivered on mCameraHandler because openCamera passes that handler to
     * CameraManager.openCamera.
     */
    private final CameraDevice.StateCallback mCameraDeviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Each of the three callbacks releases the permit taken in openCamera; without a
            // release, the next openCamera would wait 2.5 s and then give up.
            mCameraOpenCloseLock.release();
            mCameraDevice = camera;
            // The session is created at once; startPreviewSession returns early if the reader was
            // cleared in the meantime.
            startPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // The device field is cleared, so a later resume sees null and posts a reopen.
            mCameraOpenCloseLock.release();
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            mCameraOpenCloseLock.release();
            camera.close();
            mCameraDevice = null;
            Log.e(TAG, "[CustomCapture] 摄像头错误: " + error);
        }
    };

    /**
     * Only stores references; no threads or camera are started until start.
     */
    public CustomCameraCapture(Context context, FrameCallback frameCallback) {
        mAppContext = context.getApplicationContext();
        mDisplayContext = context;
        mFrameCallback = frameCallback;
    }

    /** 启动摄像头，frontCamera=true 用前置 */
    public synchronized boolean start(boolean frontCamera) {
        // Delegates with preferPortrait false.
        return start(frontCamera, false);
    }

    /**
     * @param preferPortrait 为 true 时输出为竖屏 (H>=W)
     */
    public synchronized boolean start(boolean frontCamera, boolean preferPortrait) {
        // A second start while running returns true without changing the facing or the
        // preferPortrait mode.
        if (mRunning) {
            return true;
        }
        // 检查权限
        if (PermissionHelper.checkSelfPermission(mAppContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "[CustomCapture] 没有摄像头权限");
            // Returns before any thread is created, and mRunning stays false, so later pause,
            // resume, switchCamera and stop calls do nothing.
            return false;
        }
        mFrontCamera = frontCamera;
        mPreferPortrait = preferPortrait;
        mPaused = false;
        // Set before the threads exist; frames can only arrive after the posted open completes,
        // and by then both handlers are set.
        mRunning = true;

        // Camera2 的打开与回调都在专用 HandlerThread 上执行
        mCameraThread = new HandlerThread("CustomCameraCapture");
        mCameraThread.start();
        // Handler bound to the camera thread's looper; start posts the open here and openCamera
        // registers it for the reader listener and device callbacks.
        mCameraHandler = new Handler(mCameraThread.getLooper());

        // 独立处理线程：接收 RawFrame 后做规范化 + 回调
        mProcessThread = new HandlerThread("CustomCaptureProcess");
        mProcessThread.start();
        // Handler on the process thread's looper; mDeliverFrameTask is posted only here.
        mProcessHandler = new Handler(mProcessThread.getLooper());

        initGPUImage();
        // Creates the listener now; enabling it is posted to the main thread.
        startPhysicalOrientationListener();
        // The open is posted rather than run inline, so start returns at once and the camera opens
        // asynchronously.
        mCameraHandler.post(new CameraTask(4));
        return true;
    }

    /**
     * 送帧入口：取出最新帧并回调，按 DELIVER_INTERVAL_MS 节拍维持调度
     */
    private void deliverLatestFrame() {
        // Returning here without a repost ends the delivery chain; after resume, the chain
        // restarts only when onImageAvailable calls scheduleDeliverFrame for a new image.
        if (!mRunning || mPaused) return;
        if (mFrameCallback == null) return;

        // getAndSet(null) hands each frame out once; a frame overwritten before this runs is
        // dropped, so only the newest frame is delivered.
        RawFrame raw = mLatestRawFrame.getAndSet(null);
        // With no frame cached, the task polls again one interval later, about 66 ms.
        if (raw == null) {
            // 暂无新帧，仍需保持调度链
            if (mRunning && !mPaused && mProcessHandler != null)
                mProcessHandler.postDelayed(mDeliverFrameTask, DELIVER_INTERVAL_MS);
            return;
        }

        // Recorded before processing, so the next interval counts from the start of this delivery.
        mLastDeliverMs = System.currentTimeMillis();

        // 在送帧线程做规范化，不阻塞 Camera2 回调线程
        try {
            // The callback receives the data, width, height and rotation of the normalized result,
            // not those of the raw frame.
            EncoderVideoFrameUtil.I420Frame out = EncoderVideoFrameUtil.normalizeForEncoder(
                    raw.i420, raw.width, raw.height, raw.rotation, raw.preferPortrait);
            mFrameCallback.onFrame(out.data, out.width, out.height, out.rotation);
        } catch (Exception e) {
            // The exception is only logged; the code below still keeps the delivery chain going.
            Log.e(TAG, "[CustomCapture] 送帧处理异常: " + e.getMessage());
        }

        // 处理期间已收到新帧：按节拍调度下一次送帧
        if (mLatestRawFrame.get() != null) {
            scheduleDeliverFrame();
        } else {
            // 无新帧：一个间隔后复查，确保节拍不断
            if (mRunning && !mPaused && mProcessHandler != null)
                mProcessHandler.postDelayed(mDeliverFrameTask, DELIVER_INTERVAL_MS);
        }
    }

    /**
     * 计算当前帧顺时针旋转角度
     */
    private int computeFrameRotationDegrees() {
        // Resolved in the order fixed, then frozen, then the live display rotation.
        int displayDegrees = getDisplayRotationDegrees();
        // Example: a front sensor at 270 with the display at 90 gives (270+90)%360 = 0; a back
        // sensor at 90 with the display at 90 gives (90-90+360)%360 = 0.
        int baseRotation = rotationFromDisplayDegrees(mSensorOrientation, mFrontCamera, displayDegrees);

        // 固定显示方向且为前置时：按物理方向相对基准的偏差补偿
        if (mFixedDisplayRotationDegrees != null && mFrontCamera) {
            int physicalDeg = getPhysicalRotationDegrees();
            // 计算基准物理方向：preferPortrait 时用推流开始时的快照，否则用固定显示方向对应的物理方向
            int stdPhysicalDeg;
            // preferPortrait compares against the physical rotation snapshot taken at the first
            // frame after a reset; otherwise the reference is the physical rotation matching the
            // fixed display value.
            if (mPreferPortrait) {
                ensureStreamStartPhysicalCaptured();
                stdPhysicalDeg = mStreamStartPhysicalRot;
            } else {
                stdPhysicalDeg = expectedPhysicalForFixedDisplay(mFixedDisplayRotationDegrees);
            }
            // Example: reference 0, physical 90 gives delta -90 and result (270+180+360)%360 = 90
            // for base 270; the +360 keeps the sum non-negative, because delta never exceeds 180.
            int delta = normalizeDeltaDegrees(stdPhysicalDeg - physicalDeg);
            int result = (baseRotation - 2 * delta + 360) % 360;
            // Logged for every frame, since onImageAvailable calls this once per image.
            Log.d(TAG, "[ComputeRotation] fixed=" + mFixedDisplayRotationDegrees
                    + " frozen=" + mFrozenDisplayRotationDegrees
                    + " display=" + displayDegrees + " sensor=" + mSensorOrientation
                    + " front=" + mFrontCamera + " preferPortrait=" + mPreferPortrait
                    + " physical=" + physicalDeg + " streamStartPhysical=" + mStreamStartPhysicalRot
                    + " targetRot=" + baseRotation + " result=" + result);
            return result;
        }
        Log.d(TAG, "[ComputeRotation] fixed=" + mFixedDisplayRotationDegrees
                + " frozen=" + mFrozenDisplayRotationDegrees
                + " display=" + displayDegrees + " sensor=" + mSensorOrientation
                + " front=" + mFrontCamera
                + " physical=" + getPhysicalRotationDegrees()
                + " result=" + baseRotation);
        // Case without correction: the display-based rotation alone.
        return baseRotation;
    }

    /** 固定显示方向对应的期望物理方向 */
    private static int expectedPhysicalForFixedDisplay(int displayDegrees) {
        // 90, 180 and 270 map to themselves; any other value, including values that are not
        // multiples of 90, gives 0.
        if (displayDegrees == 90) return 90;
        if (displayDegrees == 180) return 180;
        if (displayDegrees == 270) return 270;
        return 0;
    }

    /** 将角度差规整到 [-180, 180] */
    private static int normalizeDeltaDegrees(int delta) {
        while (delta > 180) delta -= 360;
        while (delta < -180) delta += 360;
        // Example: 270 becomes -90 and -270 becomes 90; 180 and -180 are already in range and are
        // kept.
        return delta;
    }

    /**
     * 切换摄像头时执行：关闭后重新打开
     */
    private void restartCamera() {
        // Runs on the camera thread; openCamera then waits up to 2.5 s for the permit, which the
        // previous open's device callback must have released.
        closeCamera();
        openCamera();
    }

    private void stopPhysicalOrientationListener() {
        // 先置空，再在主线程停用监听
        final android.view.OrientationEventListener listener = mPhysicalOrientationListener;
        // Cleared before posting, so startPhysicalOrientationListener can build a new listener
        // while the old one is disabled later on the main thread.
        mPhysicalOrientationListener = null;
        if (listener != null) {
            mMainHandler.post(new ListenerStopTask(listener));
        }
    }

    // 物理方向监听
    private android.view.OrientationEventListener mPhysicalOrientationListener;

    /** 写入 3A + FPS + 防闪烁设置至 builder */
    private void applyPreviewRequestControls(android.hardware.camera2.CaptureRequest.Builder builder) {
        // Requests automatic 3A with continuous autofocus and auto-exposure, so the camera chooses
        // exposure within the FPS range set below.
        builder.set(android.hardware.camera2.CaptureRequest.CONTROL_MODE,
                android.hardware.camera2.CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE,
                android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE,
                android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON);
        android.hardware.camera2.CameraCharacteristics ch = mCameraCharacteristics;
        // pickTargetFpsRange returns [30,30] when no characteristics are loaded, so the value is
        // never null in practice.
        android.util.Range<Integer> fps = pickTargetFpsRange(ch);
        if (fps != null) {
            builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fps);
        }
        // With null characteristics, antibanding is forced to 50 Hz and exposure compensation is
        // left unset.
        applyAntibanding(builder, ch);
        applyAntiFlickerExposureCompensation(builder, ch);
    }
    
    private void enablePhysicalOrientationListener() {
        // When the device cannot detect orientation, the listener stays disabled and
        // mCurrentPhysicalRot keeps its last value, initially 0.
        if (mPhysicalOrientationListener != null && mPhysicalOrientationListener.canDetectOrientation()) {
            mPhysicalOrientationListener.enable();
        }
    }

    /**
     * Closes the session, then the device, then the reader, clearing each field; the semaphore is
     * not touched here.
     */
    private void closeCamera() {
        try {
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            // Cleared so that only the next openCamera supplies characteristics for request
            // controls.
            mCameraCharacteristics = null;
        } catch (Exception e) {
            Log.e(TAG, "[CustomCapture] 关闭摄像头异常: " + e.getMessage());
        }
    }

    /**
     * 等待相机线程上已排队与进行中的打开完成：打开持有锁直到其设备回调执行，随后投递的关闭才能找到并关闭该设备
     */
    private void waitForPendingOpen() {
        // The empty task completes only after every task posted earlier on the camera looper, such
        // as a queued open, has run.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        mCameraHandler.post(queued);
        try {
            // Waits up to 2.5 s for the queue, then up to 2.5 s for the permit; acquiring and
            // releasing at once only confirms that no open is still waiting for its device
            // callback.
            queued.get(2500, TimeUnit.MILLISECONDS);
            if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                mCameraOpenCloseLock.release();
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored; timeouts and other failures are swallowed, and the
            // caller proceeds anyway.
            Thread.currentThread().interrupt();
        } catch (Exception ignored) {
        }
    }

    // 美颜参数接口，当前为空实现
    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }

    // 以下 GPU 相关方法为空实现

    private void initGPUImage() {
    }

    private void releaseGPUImage() {
    }

    private void updateBeautyFilter() {
    }

    /**
     * 打开前置或后置摄像头
     */
    private void openCamera() {
        // Fetched again on every open, so findCameraId and chooseOptimalSize use this instance.
        mCameraManager = (android.hardware.camera2.CameraManager) mAppContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2.5 s for an earlier open's device callback to release the permit; on
            // timeout the open is skipped and nothing is created.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Log.e(TAG, "[CustomCapture] 获取摄像头锁超时");
                return;
            }
            // findCameraId falls back to the first listed camera when none faces the requested
            // way.
            String cameraId = findCameraId(mFrontCamera);
            if (cameraId == null) {
                Log.e(TAG, "[CustomCapture] 未找到" + (mFrontCamera ? "前置" : "后置") + "摄像头");
                // No device callback will come on this path, so the permit is released here.
                mCameraOpenCloseLock.release();
                return;
            }
            
            // Stored for applyPreviewRequestControls; the sensor orientation read from it feeds
            // every rotation computation.
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer sensorOri = mCameraCharacteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = sensorOri != null ? sensorOri : 0;
            
            // Also used as the ImageReader size and as the width and height of every RawFrame.
            Size size = chooseOptimalSize(cameraId);
            mFrameWidth = size.getWidth();
            mFrameHeight = size.getHeight();
            
            Log.i(TAG, "[CustomCapture] 采集尺寸 " + mFrameWidth + "x" + mFrameHeight +
                    " preferPortrait=" + mPreferPortrait + " sensorOrient=" + mSensorOrientation);
            
            // Forces a new physical baseline snapshot on the next front-camera frame with a fixed
            // display and preferPortrait.
            resetPhysicalRotationBaseline();
            
            // Up to 4 images can be held at once; onImageAvailable closes each image it acquires
            // so the reader does not run out.
            mImageReader = ImageReader.newInstance(mFrameWidth, mFrameHeight, ImageFormat.YUV_420_888, IMAGE_READER_MAX_IMAGES);
            // Registered on the camera handler, so image handling is serialized with the open and
            // close tasks.
            mImageReader.setOnImageAvailableListener(reader -> onImageAvailable(reader), mCameraHandler);
            
            // The permit stays held after this returns; the state callback releases it.
            mCameraManager.openCamera(cameraId, mCameraDeviceCallback, mCameraHandler);

        } catch (CameraAccessException e) {
            Log.e(TAG, "[CustomCapture] 打开摄像头失败: " + e.getMessage());
            // A failed open releases the permit, so later opens are not blocked.
            mCameraOpenCloseLock.release();
        } catch (InterruptedException e) {
            Log.e(TAG, "[CustomCapture] 打开摄像头被中断");
            Thread.currentThread().interrupt();
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * 开始预览会话
     */
    private void startPreviewSession() {
        // A reopen or close that cleared the device or reader makes this a no-op, with no session
        // created.
        if (mCameraDevice == null || mImageReader == null) return;
        
        try {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The reader surface is the only output target, so frames reach the code only through
            // onImageAvailable.
            mPreviewBuilder.addTarget(mImageReader.getSurface());
            // Controls are set before the session exists and again in onConfigured, both times on
            // the same builder.
            applyPreviewRequestControls(mPreviewBuilder);
            
            mCameraDevice.createCaptureSession(Collections.singletonList(mImageReader.getSurface()),
                new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        // If the device was cleared before configuration finished, the session is
                        // neither stored nor started.
                        if (mCameraDevice == null) return;
                        mCaptureSession = session;
                        try {
                            applyPreviewRequestControls(mPreviewBuilder);
                            // No capture callback is passed; frames are consumed only through the
                            // ImageReader listener.
                            session.setRepeatingRequest(mPreviewBuilder.build(), null, mCameraHandler);
                        } catch (Exception e) {
                            Log.e(TAG, "[CustomCapture] 开始预览失败: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        // Only logged; mCaptureSession stays null, so a later resume reopens the
                        // camera.
                        Log.e(TAG, "[CustomCapture] 创建 CaptureSession 失败");
                    }
                },
                mCameraHandler);
        } catch (Exception e) {
            Log.e(TAG, "[CustomCapture] 启动预览会话失败: " + e.getMessage());
        }
    }


    /**
     * 选择预览分辨率：宽高比最接近 16:9 者优先，并在目标像素上限内选像素最多的尺寸
     */
    private Size chooseOptimalSize(String cameraId) throws CameraAccessException {
        // Characteristics are read again here, separately from those stored in openCamera.
        android.hardware.camera2.CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
        android.hardware.camera2.params.StreamConfigurationMap map = characteristics.get(
                android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        
        Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
        // No YUV sizes reported: the 1280×720 default is used for the reader.
        if (sizes == null || sizes.length == 0) return new Size(TARGET_WIDTH, TARGET_HEIGHT);

        // 排序规则：宽高比接近 16:9 优先，宽高比相同时总像素高者优先
        Arrays.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size s1, Size s2) {
                // Sizes are sorted by distance of width/height from 16:9; two sizes tie only when
                // their ratios compute to the same float, and then the larger area sorts first.
                float a1 = (float) s1.getWidth() / s1.getHeight();
                float a2 = (float) s2.getWidth() / s2.getHeight();
                
                // 计算与 16:9 的差值
                float diff1 = Math.abs(a1 - 1.7777778f);
                float diff2 = Math.abs(a2 - 1.7777778f);
                
                int byAspect = Float.compare(diff1, diff2);
                if (byAspect != 0) {
                    return byAspect;
                }
                
                // 宽高比相同则优先高分辨率
                return Long.signum(s2.getWidth() * (long)s2.getHeight() - s1.getWidth() * (long)s1.getHeight());
            }
        });

        // 遍历已排序的列表，选择第一个总像素不超过上限 (1280*720 的 1.2 倍) 的尺寸（宽高比最接近者中像素最多）
        Size bestSize = sizes[0];
        // Cap of 921600 pixels; the loop below allows up to 1105920.
        long maxTargetPixels = (long)TARGET_WIDTH * TARGET_HEIGHT;

        long bestArea = 0;
        // The first sorted size under the cap wins, so aspect ratio outranks size: for [1920x1080,
        // 1280x720, 640x480], 1920x1080 (2073600) is skipped and 1280x720 is chosen.
        for (Size size : sizes) {
            long area = (long)size.getWidth() * size.getHeight();
            // 允许 20% 的容差
            if (area <= maxTargetPixels * 1.2) {
                bestArea = area;
                bestSize = size;
                break;
            }
        }

        // When no size fits the cap, the closest-aspect, largest size is kept.
        if (bestArea == 0) {
            // 没有不超过上限的尺寸时，取排序后的第一个
            bestSize = sizes[0];
        }

        return bestSize;
    }

    /**
     * Returns the first camera whose LENS_FACING matches; cameras with no facing value are
     * skipped.
     */
    private String findCameraId(boolean front) throws CameraAccessException {
        for (String id : mCameraManager.getCameraIdList()) {
            android.hardware.camera2.CameraCharacteristics ch = mCameraManager.getCameraCharacteristics(id);
            Integer facing = ch.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
            if (facing != null) {
                if (front && facing == android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT) return id;
                if (!front && facing == android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK) return id;
            }
        }
        // With no match, falls back to the first id, or to null when the device lists no cameras,
        // which openCamera treats as failure.
        String[] ids = mCameraManager.getCameraIdList();
        return ids.length > 0 ? ids[0] : null;
    }

    /** 预览 Surface，当前不提供 */
    public Surface getPreviewSurface() {
        // Always null; frames leave this class only through FrameCallback.
        return null;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** 暂停送帧 */
    public synchronized void pause() {
        // Only sets the flag; the camera keeps streaming, images are acquired and closed without
        // conversion, and the delivery chain stops at its next run.
        if (!mRunning) {
            return;
        }
        mPaused = true;
    }

    /** 恢复送帧；摄像头或会话已失效时重新打开 */
    public synchronized void resume() {
        if (!mRunning) {
            return;
        }
        mPaused = false;
        // A missing device or session, after a disconnect, error or failed configuration, triggers
        // a full reopen on the camera thread.
        if (mCameraDevice == null || mCaptureSession == null) {
            mCameraHandler.post(new CameraTask(3));
        }
    }

    /**
     * 切换前后摄像头
     */
    public synchronized void switchCamera() {
        if (!mRunning) {
            return;
        }
        // Flipped before waiting, so the queued restart opens the newly selected facing.
        mFrontCamera = !mFrontCamera;
        // Waits up to about 5 s while holding this object's lock, so restartCamera's close finds
        // the device from any open in flight.
        waitForPendingOpen();
        mCameraHandler.post(new CameraTask(1));
    }

    /**
     * 停止摄像头
     */
    public synchronized void stop() {
        if (!mRunning) return;
        // Cleared first, so onImageAvailable and deliverLatestFrame bail out at their next check.
        mRunning = false;
        mPaused = false;
        // 停止监听方向变化
        stopPhysicalOrientationListener();
        // The close task is posted before quitSafely, so it is already queued and runs before the
        // camera looper exits, after any open in flight has delivered its device.
        waitForPendingOpen();
        mCameraHandler.post(new CameraTask(5));
        // 停止送帧调度并清空缓存帧
        if (mProcessHandler != null) {
            // Cancels a pending delivery; a delivery already running returns at its next check
            // because mRunning is false.
            mProcessHandler.removeCallbacks(mDeliverFrameTask);
        }
        // Drops any cached frame, so a restart does not deliver a stale image.
        mLatestRawFrame.set(null);
        
        // 通知相机线程安全退出，并等待其结束
        if (mCameraThread != null) {
            mCameraThread.quitSafely();
            // The joins are bounded at 3 s and 2 s, after up to 5 s waiting for an open in flight,
            // so this synchronized call can block the caller for about 10 s.
            try { mCameraThread.join(3000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            // Both fields are cleared; later pause, resume and switchCamera calls are guarded by
            // mRunning and return before using them.
            mCameraThread = null;
            mCameraHandler = null;
        }
        // 停止处理线程
        if (mProcessThread != null) {
            // quitSafely lets messages already due run before the process looper exits.
            mProcessThread.quitSafely();
            try { mProcessThread.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            mProcessThread = null;
            mProcessHandler = null;
        }
        releaseGPUImage();
        // 释放重用缓冲区
        mReusableBuffer = null;
        // The next start allocates a fresh buffer on its first image.
        mBufferSize = 0;
    }

    /** 根据传感器方向和前/后摄计算旋转角度 */
    private static int rotationFromDisplayDegrees(int sensorOrientation, boolean isFrontCamera, int displayDegrees) {
        // Front cameras add the display angle and back cameras subtract it; for example, back
        // sensor 90 with display 270 gives (90-270+360)%360 = 180.
        if (isFrontCamera) {
            return (sensorOrientation + displayDegrees) % 360;
        } else {
            return (sensorOrientation - displayDegrees + 360) % 360;
        }
    }

    /**
     * 获取显示旋转角度（顺时针 0/90/180/270 度）
     * 优先使用固定值，其次使用冻结值，否则实时读取
     */
    private int getDisplayRotationDegrees() {
        // A fixed rotation overrides a frozen one, and both override the live reading.
        Integer fixed = mFixedDisplayRotationDegrees;
        if (fixed != null) {
            return fixed;
        }
        Integer stream = mFrozenDisplayRotationDegrees;
        if (stream != null) {
            return stream;
        }
        // 未锁定时返回实时值
        return readDisplayRotationDegrees();
    }

    /**
     * 获取最近一次监听到的物理方向角度
     */
    private int getPhysicalRotationDegrees() {
        // The last quantized value from the listener; stays 0 when the listener never reports.
        return mCurrentPhysicalRot;
    }

    /** 冻结当前显示方向，后续帧旋转补偿基于该快照。false 时释放冻结值。 */
    public synchronized void setFreezeDisplayRotation(boolean freeze) {
        if (freeze) {
            // Snapshots the live reading; it has no effect on frames while a fixed rotation is
            // set.
            mFrozenDisplayRotationDegrees = readDisplayRotationDegrees();
            Log.i(TAG, "[CustomCapture] 冻结显示方向=" + mFrozenDisplayRotationDegrees);
        } else {
            mFrozenDisplayRotationDegrees = null;
            Log.i(TAG, "[CustomCapture] 解除显示方向冻结");
        }
    }

    /**
     * 设置固定显示方向（顺时针 0/90/180/270），后续旋转计算以此为基准，不读 getRotation()。
     */
    public synchronized void setFixedDisplayRotation(int degrees) {
        // The value is stored as given; the physical baseline is reset so the next front-camera
        // frame with preferPortrait snapshots the current physical rotation.
        mFixedDisplayRotationDegrees = degrees;
        resetPhysicalRotationBaseline();
        Log.i(TAG, "[CustomCapture] 固定显示旋转角=" + degrees);
    }

    /** 清除固定显示方向，恢复动态读取 */
    public synchronized void clearFixedDisplayRotation() {
        // Display degrees then come from the frozen value if set, otherwise from the live reading.
        mFixedDisplayRotationDegrees = null;
        Log.i(TAG, "[CustomCapture] 清除固定显示旋转角，恢复动态读取");
    }

    private void startPhysicalOrientationListener() {
        // Only one listener at a time; stopPhysicalOrientationListener nulls the field, so a later
        // start can create a new one.
        if (mPhysicalOrientationListener != null) return;
        mPhysicalOrientationListener = new android.view.OrientationEventListener(mAppContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An unknown orientation gives -1 and is ignored, keeping the last quantized
                // value.
                int physicalRot = snapPhysicalRotationFromOrientation(orientation);
                if (physicalRot >= 0) {
                    mCurrentPhysicalRot = physicalRot;
                }
            }
        };
        // 在主线程启用监听
        mMainHandler.post(new CameraTask(2));
    }

    private static int snapPhysicalRotationFromOrientation(int orientation) {
        // Quantizes: 45–134 gives 270, 135–224 gives 180, 225–314 gives 90, and 315–359 or 0–44
        // give 0; for example, 100 gives 270.
        if (orientation == android.view.OrientationEventListener.ORIENTATION_UNKNOWN) return -1;
        if (orientation >= 45 && orientation < 135) return 270;
        else if (orientation >= 135 && orientation < 225) return 180;
        else if (orientation >= 225 && orientation < 315) return 90;
        return 0;
    }

    /** 重置物理方向基准，之后重新记录 */
    private void resetPhysicalRotationBaseline() {
        // The next computeFrameRotationDegrees call that needs the baseline takes a new snapshot.
        mStreamStartPhysicalInitialized = false;
    }

    /** 记录推流开始时的物理方向作为基准 */
    private void ensureStreamStartPhysicalCaptured() {
        // Takes the snapshot only on the first call after a reset, from the latest listener value.
        if (mStreamStartPhysicalInitialized) return;
        mStreamStartPhysicalRot = mCurrentPhysicalRot;
        mStreamStartPhysicalInitialized = true;
        Log.i(TAG, "[CustomCapture] 物理方向基准=" + mStreamStartPhysicalRot + " fixedDisplay=" + mFixedDisplayRotationDegrees);
    }

    /** 清理失效资源后重新打开摄像头 */
    private void reopenCamera() {
        // Each close is guarded on its own, so one failure does not skip the others;
        // characteristics stay until openCamera overwrites them.
        try {
            if (mCaptureSession != null) {
                try { mCaptureSession.close(); } catch (Throwable ignored) {}
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                try { mCameraDevice.close(); } catch (Throwable ignored) {}
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                try { mImageReader.close(); } catch (Throwable ignored) {}
                mImageReader = null;
            }
        } catch (Throwable e) {
            Log.e(TAG, "[CustomCapture] 清理失效资源异常: " + e.getMessage());
        }
        // Runs even if cleanup threw, so resume always attempts a fresh open.
        openCamera();
    }
    
    // 重用缓冲区，避免每帧都分配新内存
    private byte[] mReusableBuffer;

    /**
     * 将 YUV_420_888 转换为 I420 格式（Y + U + V 顺序）
     */
    private byte[] yuv420ToI420(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Example: 1280x720 gives ySize 921600, uvSize 230400 and a total of 1382400 bytes.
        int ySize = w * h;
        int uvSize = ySize / 4;
        int totalSize = ySize + uvSize * 2; // I420: Y + U + V

        // 复用缓冲区，避免每帧都创建新数组
        if (mReusableBuffer == null || mBufferSize != totalSize) {
            // Reallocates only when the frame size changes, for example after switching to a
            // camera with a different chosen size.
            mReusableBuffer = new byte[totalSize];
            mBufferSize = totalSize;
        }

        // Planes 0, 1 and 2 are Y, U and V in YUV_420_888.
        android.media.Image.Plane[] planes = image.getPlanes();
        java.nio.ByteBuffer yBuffer = planes[0].getBuffer();
        java.nio.ByteBuffer uBuffer = planes[1].getBuffer();
        java.nio.ByteBuffer vBuffer = planes[2].getBuffer();
        
        int yRowStride = planes[0].getRowStride();
        int uRowStride = planes[1].getRowStride();
        // The U plane's row stride and pixel stride are used for both chroma planes.
        int uRowPixelStride = planes[1].getPixelStride();
        
        // Y 通道：如果行步长为 w 则直接批量拷贝，否则按行拷贝
        yBuffer.rewind();
        // Tightly packed rows allow one bulk copy of all Y bytes.
        if (yRowStride == w) {
            yBuffer.get(mReusableBuffer, 0, ySize);
        } else {
            for (int row = 0; row < h; row++) {
                // Padded rows: each row starts at row*stride and only w bytes are copied; for
                // example, stride 1344 with w 1280 skips 64 bytes per row.
                yBuffer.position(row * yRowStride);
                yBuffer.get(mReusableBuffer, row * w, w);
            }
        }
        
        int uv_w = w / 2;
        int uv_h = h / 2;
        uBuffer.rewind();
        vBuffer.rewind();
        
        // 像素步长为 1 时按行批量拷贝
        if (uRowPixelStride == 1) {
            // U 通道：紧接 Y 之后
            for (int row = 0; row < uv_h; row++) {
                // Planar chroma: uv_w bytes per row, placed after the Y plane.
                uBuffer.position(row * uRowStride);
                uBuffer.get(mReusableBuffer, ySize + row * uv_w, uv_w);
            }
            // V 通道：紧接 U 之后
            for (int row = 0; row < uv_h; row++) {
                vBuffer.position(row * uRowStride);
                vBuffer.get(mReusableBuffer, ySize + uvSize + row * uv_w, uv_w);
            }
        } else {
            // 按像素步长拷贝路径
            for (int row = 0; row < uv_h; row++) {
                int originRow = row * uRowStride;
                for (int col = 0; col < uv_w; col++) {
                    // Interleaved chroma: sample col sits col*pixelStride bytes into the row; with
                    // pixel stride 2, col 3 is at byte 6.
                    int uIdx = originRow + col * uRowPixelStride;
                    int i420Idx = row * uv_w + col;
                    // Indexes past the buffer limit are skipped, leaving that byte from the
                    // previous frame in the reused buffer.
                    if (uIdx < uBuffer.limit()) {
                        mReusableBuffer[ySize + i420Idx] = uBuffer.get(uIdx);
                    }
                    if (uIdx < vBuffer.limit()) {
                        mReusableBuffer[ySize + uvSize + i420Idx] = vBuffer.get(uIdx);
                    }
                }
            }
        }
        
        // 返回缓冲区的副本，避免在多线程使用时被覆盖
        return java.util.Arrays.copyOf(mReusableBuffer, totalSize);
    }

    /**
     * A null array, such as a missing characteristic, counts as not containing the value.
     */
    private static boolean containsInt(int[] arr, int v) {
        if (arr == null) {
            return false;
        }
        for (int a : arr) {
            if (a == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * 50 Hz is preferred, and forced when characteristics are null; AUTO is used if 50 Hz is not
     * listed; with neither, the template default stays.
     */
    private static void applyAntibanding(
            android.hardware.camera2.CaptureRequest.Builder builder,
            android.hardware.camera2.CameraCharacteristics ch) {
        if (ch == null) {
            builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
                    android.hardware.camera2.CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ);
            return;
        }
        int[] modes = ch.get(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
        if (containsInt(modes, android.hardware.camera2.CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ)) {
            builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
                    android.hardware.camera2.CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ);
        } else if (containsInt(modes, android.hardware.camera2.CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
            builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
                    android.hardware.camera2.CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        }
    }

    /**
     * Desired exposure compensation in EV, converted to device steps below.
     */
    private static final float ANTI_FLICKER_TARGET_EV = 0.5f;

    private static void applyAntiFlickerExposureCompensation(
            android.hardware.camera2.CaptureRequest.Builder builder,
            android.hardware.camera2.CameraCharacteristics ch) {
        if (ch == null) {
            return;
        }
        android.util.Range<Integer> compRange = ch.get(
                android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        android.util.Rational stepEv = ch.get(
                android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        // No range, no step, or a non-positive step leaves compensation unset.
        if (compRange == null || stepEv == null || stepEv.floatValue() <= 0f) {
            return;
        }
        int lower = compRange.getLower();
        int upper = compRange.getUpper();
        if (upper <= lower) {
            return;
        }
        // EV divided by the step size: step 1/6 EV gives round(3.0) = 3 steps; step 2 EV gives
        // round(0.25) = 0, which is raised to 1 when the range allows it.
        int targetInt = Math.round(ANTI_FLICKER_TARGET_EV / stepEv.floatValue());
        if (targetInt < 1 && upper >= 1) {
            targetInt = 1;
        }
        // Clamped into the device range; a result of 0 means no change, so the key is left unset.
        int clamped = Math.max(lower, Math.min(upper, targetInt));
        if (clamped == 0) {
            return;
        }
        builder.set(android.hardware.camera2.CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, clamped);
        Log.i(TAG, "[CustomCapture] AE exposureCompensation=" + clamped + " (~"
                + ANTI_FLICKER_TARGET_EV + " EV) for LED flicker mitigation");
    }

    /**
     * Preference order: exact [30,30], then the narrowest range containing 30, then the range
     * whose upper bound is nearest 30; for example, [7,30] and [15,30] yield [15,30].
     */
    private static android.util.Range<Integer> pickTargetFpsRange(android.hardware.camera2.CameraCharacteristics ch) {
        if (ch == null) {
            return new android.util.Range<>(TARGET_FPS, TARGET_FPS);
        }
        android.util.Range<Integer>[] ranges = ch.get(
                android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges == null || ranges.length == 0) {
            return new android.util.Range<>(TARGET_FPS, TARGET_FPS);
        }
        for (android.util.Range<Integer> r : ranges) {
            if (r.getLower() == TARGET_FPS && r.getUpper() == TARGET_FPS) {
                return r;
            }
        }
        android.util.Range<Integer> best = null;
        for (android.util.Range<Integer> r : ranges) {
            if (r.getLower() <= TARGET_FPS && r.getUpper() >= TARGET_FPS) {
                if (best == null
                        || (r.getUpper() - r.getLower()) < (best.getUpper() - best.getLower())) {
                    best = r;
                }
            }
        }
        if (best != null) {
            return best;
        }
        // No range contains 30: for example, with only [15,24], that range is returned.
        android.util.Range<Integer> nearest = ranges[0];
        int bestScore = Math.abs(nearest.getUpper() - TARGET_FPS);
        for (android.util.Range<Integer> r : ranges) {
            int score = Math.abs(r.getUpper() - TARGET_FPS);
            if (score < bestScore) {
                bestScore = score;
                nearest = r;
            }
        }
        return nearest;
    }

    /** ImageReader 回调：在 Camera2 线程只把 I420 数据存入缓存帧，不阻塞预览线程 */
    private void onImageAvailable(ImageReader reader) {
        // Callbacks from a reader that is no longer current, or that arrive after stop, are
        // ignored.
        if (!mRunning || reader != mImageReader) return;
        android.media.Image image = null;
        try {
            // acquireLatestImage discards older queued images, so a slow consumer never sees a
            // backlog.
            image = reader.acquireLatestImage();
            if (image == null) return;
            // While paused, the image is still acquired, then closed in finally without
            // conversion.
            if (mPaused) return;

            // The I420 conversion runs on the camera thread; only normalization and the callback
            // run on the process thread.
            byte[] i420Data = yuv420ToI420(image);
            if (i420Data == null || i420Data.length == 0) return;

            // A null process handler means stop has run; the frame is discarded.
            if (mFrameCallback == null || mProcessHandler == null) return;

            // 计算旋转角度
            int rotation = computeFrameRotationDegrees();

            // 存入缓存帧，由 mDeliverFrameTask 在送帧线程统一处理
            mLatestRawFrame.set(new RawFrame(i420Data, mFrameWidth, mFrameHeight, rotation, mPreferPortrait));
            // Any pending delivery is replaced by one timed from the last delivery.
            scheduleDeliverFrame();
        } catch (Exception e) {
            Log.e(TAG, "[CustomCapture] 处理帧异常: " + e.getMessage());
        } finally {
            // Every acquired image is closed, else the reader's 4 slots fill and no new images
            // arrive.
            if (image != null) image.close();
        }
    }

    /** 若距上次送帧不足 DELIVER_INTERVAL_MS，延迟调度送帧任务；否则立即送帧 */
    private void scheduleDeliverFrame() {
        // Null after stop; no delivery is scheduled then.
        if (mProcessHandler == null) return;
        // Removing first keeps at most one delivery pending.
        mProcessHandler.removeCallbacks(mDeliverFrameTask);
        long elapsed = System.currentTimeMillis() - mLastDeliverMs;
        // Example: last delivery 40 ms ago gives a 26 ms delay; 66 ms or more, or no delivery yet
        // (mLastDeliverMs 0), gives 0 and an immediate post.
        long delay = Math.max(0, DELIVER_INTERVAL_MS - elapsed);
        mProcessHandler.postDelayed(mDeliverFrameTask, delay);
    }
}
