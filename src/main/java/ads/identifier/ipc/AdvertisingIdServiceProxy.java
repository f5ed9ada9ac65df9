/*
 * Client-side Binder proxy that sends transaction codes 1 and 2 to a remote service under a fixed
 * interface descriptor. It builds each request with the base class's newRequestParcel and unpacks
 * the reply into a string or a boolean.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends ServiceProxy implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isAdTrackingLimited(boolean optIn) throws RemoteException {
        final Parcel req = this.newRequestParcel();
        // The request always carries true, whatever the argument.
        ParcelHelper.writeBoolean(req, true);
        // Code 2; transactAndRead recycles req itself, so this method recycles only the reply.
        final Parcel reply = this.transactAndRead(2, req);
        final boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        // Code 1 sends nothing beyond the interface token, and the reply holds only the ID string
        // after the exception header.
        final Parcel reply = this.transactAndRead(1, this.newRequestParcel());
        final String adId = reply.readString();
        reply.recycle();
        return adId;
    }
}
