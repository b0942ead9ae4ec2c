package app.lambdas;

import io.flutter.view.TextureRegistry;

/**
 * The barcode scanner's camera side: its use case, the preview surface producer, and the light and
 * camera state listeners.
 */
public final class CameraScanner {
    public e0.n0_2 useCase;
    public TextureRegistry.SurfaceProducer surfaceProducer;
    public LightSensorListener lightSensorListener;
    public CameraStateCallback cameraStateCallback;
}
