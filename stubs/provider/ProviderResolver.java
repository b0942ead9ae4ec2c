// Stand-in for CameraX's merged future resolver; kind 8 is CameraX's internal shutdown, run by the
// app's camera callback of that kind.
package provider;

import concurrent.CancelToken;
import concurrent.Executable;

public class ProviderResolver implements Executable {
    public final int kind;
    public final Object target;

    public ProviderResolver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute(CancelToken completer) {
        return new app.camera.MultiCallback(kind, target).execute(completer);
    }
}
