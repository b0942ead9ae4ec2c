// Stand-in for CameraX's session feature types (androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal).
package featuretype;

public enum FeatureType {
    IMAGE_FORMAT,
    DYNAMIC_RANGE,
    FPS_RANGE,
    VIDEO_STABILIZATION,
    RECORDING_QUALITY
}
