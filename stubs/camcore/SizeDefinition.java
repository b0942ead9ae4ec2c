// Stand-in for CameraX's surface size definition (androidx.camera.core.impl.SurfaceSizeDefinition).
package camcore;

import android.util.Size;

import java.util.LinkedHashMap;

public class SizeDefinition {
    public final Size analysisSize;
    public final LinkedHashMap smallSizeMap;
    public final Size previewSize;
    public final LinkedHashMap mediumSizeMap;
    public final Size recordSize;
    public final LinkedHashMap maximumSizeMap;
    public final LinkedHashMap maximumAltSizeMap;
    public final LinkedHashMap ultraMaximumSizeMap;
    public final LinkedHashMap featureSizeMap;

    public SizeDefinition(Size analysisSize, LinkedHashMap smallSizeMap, Size previewSize, LinkedHashMap mediumSizeMap, Size recordSize,
            LinkedHashMap maximumSizeMap, LinkedHashMap maximumAltSizeMap, LinkedHashMap ultraMaximumSizeMap, LinkedHashMap featureSizeMap) {
        this.analysisSize = analysisSize;
        this.smallSizeMap = smallSizeMap;
        this.previewSize = previewSize;
        this.mediumSizeMap = mediumSizeMap;
        this.recordSize = recordSize;
        this.maximumSizeMap = maximumSizeMap;
        this.maximumAltSizeMap = maximumAltSizeMap;
        this.ultraMaximumSizeMap = ultraMaximumSizeMap;
        this.featureSizeMap = featureSizeMap;
    }
}
