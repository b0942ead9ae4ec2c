// Stand-in for CameraX's feature group check against a session: a session needs a use case, and each
// feature needs one of the use cases it works with.
package util;

import app.camera.task.TaggedDelegate;
import camera.SessionRequest;
import camerainternal.CameraInfoInternal;
import config.ConfigException;
import feature.Feature;
import group.FeatureGroup;
import resolution.FeatureConflict;

public final class FeatureGroupValidator {
    public static void validate(CameraInfoInternal cameraInfo, SessionRequest request, FeatureGroup group) throws ConfigException {
        if (request.useCases.isEmpty()) {
            throw new ConfigException("No use case to configure with " + group);
        }
        for (Feature feature : group.features) {
            FeatureConflict conflict = TaggedDelegate.describeFeatureConflict(feature, request.useCases);
            if (conflict != null) {
                throw new IllegalArgumentException(conflict.toString());
            }
        }
    }
}
