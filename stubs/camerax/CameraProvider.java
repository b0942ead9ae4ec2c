// Stand-in for the camera library's process-wide camera instance: camera factory, repository, rotation state, executors and init state.
package camerax;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import camera.InitState;

import future.PendingFuture;

import futures.ImmediateFuture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

import pipe.CameraRepository;

import reader.CameraManagerWrapper;

public class CameraProvider {
    public final Object lock = new Object();
    /**
     * Uses the main looper, whereas CameraX, given no scheduler handler, starts its own background
     * handler thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<Object, Object> cameraRegistry = new LinkedHashMap<>();
    public InitState initState = InitState.UNINITIALIZED;
    public PendingFuture pendingInit;
    public PendingFuture shutdownFuture = ImmediateFuture.NULL_FUTURE;
    public CameraManagerWrapper cameraFactory;
    public final CameraRepository cameraRepository;
    public final Lazy orientationState;
    public final Executor executor;
    public Executor cameraExecutor;

    /**
     * Leaves cameraExecutor null, whereas CameraX creates one when none is configured.
     */
    public CameraProvider(Context context, CameraRepository cameraRepository) {
        this.cameraRepository = cameraRepository;
        this.orientationState = LazyKt.lazy(() -> new SessionState(context));
        this.executor = context.getMainExecutor();
    }

    public CameraProvider(Context context, CameraRepository cameraRepository, Executor cameraExecutor) {
        this(context, cameraRepository);
        this.cameraExecutor = cameraExecutor;
    }
}
