package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder stubs. Transaction codes above {@code LAST_CALL_TRANSACTION}
 * are first offered to {@code Binder.onTransact()}; for all other codes the
 * call's interface token is enforced. Whatever is not handled there is passed
 * to {@link #dispatchTransaction}.
 */
public class RemoteStub extends Binder implements IInterface {
  /**
   * Makes queryLocalInterface return this object for the descriptor in the same process.
   */
  protected RemoteStub(final String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public boolean onTransact(
      final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
    boolean handled;
    // Codes above LAST_CALL_TRANSACTION are system transactions, which Binder answers itself.
    if (code > Binder.LAST_CALL_TRANSACTION) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // Throws SecurityException if the caller wrote a different interface token, before any
      // argument is read.
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    // dispatchTransaction runs only when Binder did not consume the code.
    return handled || dispatchTransaction(code, data, reply, flags);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /**
   * Handles a transaction that {@code Binder.onTransact()} did not consume,
   * filling {@code reply} with the result. Subclasses override this; the base
   * implementation throws.
   *
   * @return {@code true} if the call was handled
   */
  protected boolean dispatchTransaction(
      final int code, final Parcel data, final Parcel reply, final int flags) {
    throw null;
  }
}
