// Stand-in for the camera library's camera instance during initialisation: d runs the init attempts.
package e0;

import android.content.Context;

import java.util.concurrent.Executor;

import pipe.CameraRepository;

public class y_2 extends camerax.CameraProvider {
    public final Executor d;

    public y_2(Context context, CameraRepository cameraRepository, Executor d) {
        super(context, cameraRepository);
        this.d = d;
    }
}
