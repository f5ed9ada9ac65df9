/*
 * Base Binder proxy for remote calls. A subclass first builds a request with newRequestParcel,
 * which writes the interface token. It then passes that request to transactAndRead, which sends it
 * synchronously, rethrows any exception the remote side reported and returns the reply. The
 * request is recycled inside transactAndRead, and the returned reply belongs to the caller, who
 * must recycle it.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel newRequestParcel() {
        final Parcel p = Parcel.obtain();
        p.writeInterfaceToken(this.descriptor);
        return p;
    }

    protected final Parcel transactAndRead(int index, Parcel req) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking call that waits for the reply rather than a one-way
            // call.
            this.remote.transact(index, req, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // a result.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            req.recycle();
        }
        return reply;
    }
}
