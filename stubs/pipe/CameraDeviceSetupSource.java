// Stand-in for the camera pipe's device setup source: its error listener and the lazily made setup provider.
package pipe;

import kotlin.Lazy;

public final class CameraDeviceSetupSource {
    public final CameraErrorListener errorListener;
    public final Lazy setupProvider;

    public CameraDeviceSetupSource(CameraErrorListener errorListener, Lazy setupProvider) {
        this.errorListener = errorListener;
        this.setupProvider = setupProvider;
    }
}
