package app.camera.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import flow.StateFlowImpl;

/** Opens cameras through the camera manager; each camera's state starts null and becomes CameraOpened or an error code. */
public final class CameraOpener {
    public final CameraManager manager;

    public CameraOpener(CameraManager manager) {
        this.manager = manager;
    }

    public OpenedCamera open(String cameraId, OpenConfig config, Object listener) {
        Camera camera = new Camera();
        try {
            manager.openCamera(cameraId, config.executor, camera);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            Log.w("CXCP", "openCamera " + cameraId + " failed", e);
            return new OpenedCamera(null, null);
        }
        return new OpenedCamera(null, camera);
    }

    /** Follows one device: CameraOpened once open, the error code on an error, 0 when disconnected. */
    public static final class Camera extends CameraDevice.StateCallback {
        public final StateFlowImpl state = new StateFlowImpl(null);

        @Override
        public void onOpened(CameraDevice device) {
            state.setValue(new CameraOpened(device));
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            device.close();
            state.setValue(0);
        }

        @Override
        public void onError(CameraDevice device, int error) {
            device.close();
            state.setValue(error);
        }
    }
}
