// Stand-in for CameraX's supported feature group result (androidx.camera.core.featuregroup.impl.resolver).
package resolution;

import group.FeatureGroup;

public class ResolvedFeatures extends FeatureResolution {
    public final FeatureGroup group;

    public ResolvedFeatures(FeatureGroup group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "Supported(" + group + ")";
    }
}
