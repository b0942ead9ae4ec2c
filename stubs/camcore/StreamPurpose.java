// Stand-in for CameraX's stream use case (androidx.camera.core.impl.StreamUseCase).
package camcore;

public enum StreamPurpose {
    DEFAULT
}
