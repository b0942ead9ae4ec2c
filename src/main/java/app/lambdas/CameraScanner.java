package app.lambdas;

import io.flutter.view.TextureRegistry;

/**
 * The barcode scanner's camera side: its use case, the preview surface producer, and the light and
 * camera state listeners.
 */
public final class CameraScanner {
    public androidx.camera.core.ImageOutputUseCase useCase;
    public TextureRegistry.SurfaceProducer surfaceProducer;
    public LightSensorListener lightSensorListener;
    public CameraStateCallback cameraStateCallback;
}
