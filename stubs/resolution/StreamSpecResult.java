// Stand-in for CameraX's stream spec query result (a spec per use case and the max supported frame rate).
package resolution;

import java.util.LinkedHashMap;

public class StreamSpecResult {
    public final int maxSupportedFrameRate;
    public final LinkedHashMap specs;

    public StreamSpecResult(int maxSupportedFrameRate, LinkedHashMap specs) {
        this.maxSupportedFrameRate = maxSupportedFrameRate;
        this.specs = specs;
    }
}
