package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies. Captures the {@link IBinder} passed in and
 * the interface descriptor written into each request; subclasses build
 * outgoing parcels via {@link #createRequestParcel()} and submit them
 * with {@link #transact(int, Parcel)}, which waits for the remote's
 * reply and rethrows any exception the reply carries.
 */
public class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteProxy(final IBinder proxyTarget, final String interfaceDescriptor) {
    binder = proxyTarget;
    descriptor = interfaceDescriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  /**
   * Returns a fresh request parcel with the interface descriptor
   * already written, ready for any parameter values.
   */
  protected final Parcel createRequestParcel() {
    // The caller owns this parcel until transact, which recycles it.
    final Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Sends {@code data} to the remote stub via binder {@code transaction}
   * and waits for the reply. Recycles both parcels.
   *
   * @throws RemoteException if the remote stub threw, or the link is broken
   */
  protected final void transact(final int transaction, final Parcel data) throws RemoteException {
    final Parcel reply = Parcel.obtain();
    try {
      // Flags 0 makes the call synchronous, so it blocks until the reply arrives.
      binder.transact(transaction, data, reply, 0);
      // Must follow transact: it rethrows an exception the stub wrote into the reply.
      reply.readException();
    } finally {
      // Both parcels are recycled even on failure, so data must not be reused after transact.
      data.recycle();
      reply.recycle();
    }
  }
}
