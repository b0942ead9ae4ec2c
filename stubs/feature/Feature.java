// Stand-in for CameraX's session feature (androidx.camera.core.featuregroup.GroupableFeature).
package feature;

import camera.SessionRequest;
import camerainternal.CameraInfoInternal;
import featuretype.FeatureType;

public abstract class Feature {
    public abstract FeatureType featureType();

    public abstract boolean isSupported(SessionRequest request, CameraInfoInternal cameraInfo);
}
