// Stand-in for the Play services client (client); it is handed the connected service instead of binding one.
package client;

import android.os.IInterface;

public class ServiceClient {
    private final IInterface service;

    public ServiceClient(IInterface service) {
        this.service = service;
    }

    public IInterface getService() {
        return service;
    }
}
