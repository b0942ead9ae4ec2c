// Stand-in for the camera library's camera instance during initialisation: cameraExecutor runs the init attempts.
package androidx.camera.core;

import android.content.Context;

import java.util.concurrent.Executor;

import pipe.CameraRepository;

public class CameraX extends camerax.CameraProvider {
    public final Executor cameraExecutor;

    public CameraX(Context context, CameraRepository cameraRepository, Executor cameraExecutor) {
        super(context, cameraRepository);
        this.cameraExecutor = cameraExecutor;
    }
}
