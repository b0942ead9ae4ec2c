// Stand-in for the camera library's init attempt: opens the camera factory, retries every 500 ms for up to 3 s, then sets the init state and completes.
package androidx.camera.core;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import camera.InitState;

import camerax.CameraProvider;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;

import reader.CameraManagerWrapper;

public class CameraXInitAttempt implements Runnable {
    public final CameraProvider cameraX;
    public final Context context;
    public final Executor executor;
    public final int attempt;
    public final concurrent.CancelToken completer;
    public final long startMs;

    public CameraXInitAttempt(CameraProvider cameraX, Context context, Executor executor, int attempt, concurrent.CancelToken completer, long startMs) {
        this.cameraX = cameraX;
        this.context = context;
        this.executor = executor;
        this.attempt = attempt;
        this.completer = completer;
        this.startMs = startMs;
    }

    @Override
    public void run() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cameraX.cameraFactory = new CameraManagerWrapper(manager, CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executor)));
            // Init fails only when no camera id exists in this stub; CameraX also builds its
            // surface manager and use case config factory and validates the cameras before marking
            // init done.
            if (manager.getCameraIdList().length == 0) {
                throw new IllegalStateException("No camera is available");
            }
            synchronized (cameraX.lock) {
                cameraX.initState = InitState.INITIALIZED;
            }
            completer.set(null);
        } catch (Exception e) {
            if (SystemClock.elapsedRealtime() - startMs + 500 < 3000) {
                cameraX.handler.postDelayed(() -> executor.execute(new CameraXInitAttempt(cameraX, context, executor, attempt + 1, completer, startMs)),
                        "retry_token", 500);
            } else {
                synchronized (cameraX.lock) {
                    cameraX.initState = InitState.INITIALIZING_ERROR;
                }
                completer.setException(e);
            }
        }
    }
}
