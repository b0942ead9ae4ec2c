// Stand-in for CameraX's session config as the feature group resolver reads it (use cases and required features).
package camera;

import java.util.List;

import feature.Feature;

public class SessionRequest {
    public final List<UseCase> useCases;
    public final List<Feature> requiredFeatures;

    public SessionRequest(List<UseCase> useCases, List<Feature> requiredFeatures) {
        this.useCases = useCases;
        this.requiredFeatures = requiredFeatures;
    }
}
