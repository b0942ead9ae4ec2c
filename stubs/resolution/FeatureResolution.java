// Stand-in for CameraX's feature group resolution result (androidx.camera.core.featuregroup.impl.resolver).
package resolution;

public abstract class FeatureResolution {
}
