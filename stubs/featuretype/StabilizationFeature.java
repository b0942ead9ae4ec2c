// Stand-in for CameraX's video stabilization feature (androidx.camera.core.featuregroup.impl.feature).
package featuretype;

import camera.SessionRequest;
import camerainternal.CameraInfoInternal;
import feature.Feature;
import stabilize.StabilizationMode;

public class StabilizationFeature extends Feature {
    public final StabilizationMode mode;

    public StabilizationFeature(StabilizationMode mode) {
        this.mode = mode;
    }

    @Override
    public FeatureType featureType() {
        return FeatureType.VIDEO_STABILIZATION;
    }

    @Override
    public boolean isSupported(SessionRequest request, CameraInfoInternal cameraInfo) {
        switch (mode) {
            case PREVIEW:
                return cameraInfo.isPreviewStabilizationSupported();
            case ON:
                return cameraInfo.isVideoStabilizationSupported();
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        return "VideoStabilizationFeature(mode=" + mode + ")";
    }
}
