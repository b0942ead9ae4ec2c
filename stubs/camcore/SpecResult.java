// Stand-in for CameraX's resolved stream specs (specs by new config and by surface, with the max frame rate).
package camcore;

import java.util.LinkedHashMap;

public class SpecResult {
    public final LinkedHashMap specsBySettings;
    public final LinkedHashMap specsBySurface;
    public final int maxSupportedFrameRate;

    public SpecResult(LinkedHashMap specsBySettings, LinkedHashMap specsBySurface, int maxSupportedFrameRate) {
        this.specsBySettings = specsBySettings;
        this.specsBySurface = specsBySurface;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }
}
