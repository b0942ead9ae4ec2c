// Stand-in for CameraX's group of session features (androidx.camera.core.featuregroup).
package group;

import java.util.List;

import feature.Feature;

public class FeatureGroup {
    public final List<Feature> features;

    public FeatureGroup(List<Feature> features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "FeatureGroup" + features;
    }
}
