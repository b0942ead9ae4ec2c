// Stand-in for CameraX's feature/use case conflict (a feature and the use cases it needs, none of them bound).
package resolution;

import feature.Feature;

public class FeatureConflict {
    public final String requiredUseCases;
    public final Feature feature;

    public FeatureConflict(String requiredUseCases, Feature feature) {
        this.requiredUseCases = requiredUseCases;
        this.feature = feature;
    }

    @Override
    public String toString() {
        return feature + " requires " + requiredUseCases;
    }
}
