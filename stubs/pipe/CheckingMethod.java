// Stand-in for CameraX's stream combination checking method (androidx.camera.camera2.pipe integration).
package pipe;

public enum CheckingMethod {
    WITHOUT_FEATURE_COMBO,
    WITH_FEATURE_COMBO,
    WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
