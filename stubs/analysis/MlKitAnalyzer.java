// Stand-in for the camera analyzer that tracks its pending results in pendingResults, guarded by lock.
package analysis;

import java.util.ArrayList;
import java.util.List;

public final class MlKitAnalyzer {
    public final Object lock = new Object();
    public final List<Object> pendingResults = new ArrayList<>();
}
