/*
 * Adapts a ClientRegistry and a fixed Context into a Provider whose get() builds a client on
 * demand.
 */
package app.connection;

import android.content.Context;

import com.google.firebase.inject.Provider;

final class ContextBoundSupplier implements Provider {

  private final ClientRegistry delegate;
  private final Context context;

  private ContextBoundSupplier(ClientRegistry delegate, Context context) {
    this.delegate = delegate;
    this.context = context;
  }

  public static Provider create(ClientRegistry delegate, Context context) {
    return new ContextBoundSupplier(delegate, context);
  }

  @Override
  public Object get() {
    // Each call asks the delegate again; nothing is cached here.
    return delegate.createClient(context);
  }
}
