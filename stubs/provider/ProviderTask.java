// Stand-in for the process camera provider's merged runnable; kind 0 unbinds every bound use case.
package provider;

import java.util.Collection;

public class ProviderTask implements Runnable {
    public final int kind;
    public final CameraProvider provider;

    public ProviderTask(int kind, CameraProvider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void run() {
        synchronized (provider.lock) {
            for (Object useCases : provider.boundCameras.values()) {
                ((Collection) useCases).clear();
            }
        }
    }
}
