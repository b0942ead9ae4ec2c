// Stand-in for the camera library's internal camera: getCameraInfoInternal() is its info; it hears of use cases that changed.
package androidx.camera.core.impl;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraInternal extends Camera {
    public final List<Object> updatedUseCases = new ArrayList<>();

    public CameraInternal(CameraInfo info) {
        super(info);
    }

    public CameraInfo getCameraInfoInternal() {
        return getCameraInfo();
    }

    public void onUseCaseUpdated(Object useCase) {
        updatedUseCases.add(useCase);
    }
}
