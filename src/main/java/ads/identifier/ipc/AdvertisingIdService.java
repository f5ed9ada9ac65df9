/*
 * Declares the two remote calls for reading an advertising ID and its tracking-limit flag over
 * Binder.
 */
package ads.identifier.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;
    boolean isAdTrackingLimited(boolean b) throws RemoteException;
}
