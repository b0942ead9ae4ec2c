package app.camera;

import camerax.CameraProvider;

import config.AppCameraConfig;

/**
 * The process-wide provider's hold on the camera instance and the app's camera config; both are
 * set once the camera instance is initialised and cleared at shutdown.
 */
public class SessionBootstrapCoordinator {
    public CameraProvider cameraX;
    public AppCameraConfig appConfig;

    public void configure(CameraProvider cameraX, AppCameraConfig appConfig) {
        this.cameraX = cameraX;
        this.appConfig = appConfig;
    }
}
