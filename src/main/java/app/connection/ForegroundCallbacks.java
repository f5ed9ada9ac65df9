/*
 * Installs one process-wide listener on the background detector and passes each
 * foreground/background change on to registered ClientRegistry clients. register must run before
 * any notification can arrive; the listener then reads ClientRegistry.clients while holding
 * ClientRegistry.lock.
 */
package app.connection;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@TargetApi(14)
class ForegroundCallbacks implements com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener {

  private static AtomicReference instance;

  static {
    instance = new AtomicReference();
  }

  private ForegroundCallbacks() {}

  static void register(Context context) {
    // Registration is skipped when isAtLeastIceCreamSandwich fails or the application context is not an
    // Application.
    if (PlatformVersion.isAtLeastIceCreamSandwich() && (context.getApplicationContext() instanceof Application)) {
      Application app = (Application) context.getApplicationContext();
      // The null check avoids building a callback once one is set. compareAndSet still settles
      // races, so only the winning thread initialises the detector and subscribes.
      if (instance.get() == null) {
        ForegroundCallbacks callback = new ForegroundCallbacks();
        if (instance.compareAndSet(null, callback)) {
          com.google.android.gms.common.api.internal.BackgroundDetector.initialize(app);
          com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().addListener(callback);
        }
      }
    }
  }

  @Override
  public void onBackgroundStateChanged(boolean foreground) {
    synchronized (ClientRegistry.lock) {
      // Iterates over a copy of the values, and only clients with foregroundEnabled set receive
      // the flag, passed on unchanged.
      List<ClientRegistry> clients = new ArrayList<>(ClientRegistry.clients.values());
      for (ClientRegistry client : clients) {
        if (client.foregroundEnabled.get()) {
          client.notifyForeground(foreground);
        }
      }
    }
  }

}
