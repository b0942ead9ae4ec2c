// Stand-in for the Play services remote call (com.google.android.gms.common.api.internal.RemoteCall).
package remote;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object resultSource) throws RemoteException;
}
