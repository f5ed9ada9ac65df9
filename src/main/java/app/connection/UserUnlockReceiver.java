/*
 * Listens for the user-unlocked broadcast, calls onUserUnlocked on every registered ClientRegistry
 * client, then unregisters itself.
 */
package app.connection;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

@TargetApi(24)
class UserUnlockReceiver extends BroadcastReceiver {

  private final Context context;
  private static AtomicReference instance;

  static {
    instance = new AtomicReference();
  }

  public UserUnlockReceiver(Context context) {
    this.context = context;
  }

  static void register(Context context) {
    // instance is never cleared, so only the first successful register call subscribes, and later
    // calls do nothing, even after unregister. compareAndSet settles concurrent callers.
    if (instance.get() == null) {
      UserUnlockReceiver receiver = new UserUnlockReceiver(context);
      if (instance.compareAndSet(null, receiver)) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_UNLOCKED);
        context.registerReceiver(receiver, filter);
      }
    }
  }

  public void unregister() {
    this.context.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Iterates the live values view under ClientRegistry.lock, the same lock ForegroundCallbacks
    // takes.
    synchronized (ClientRegistry.lock) {
      Iterator iterator = ClientRegistry.clients.values().iterator();
      while (iterator.hasNext()) {
        ClientRegistry client = (ClientRegistry) iterator.next();
        client.onUserUnlocked();
      }
    }
    // Unregistering runs after the loop and outside the lock, so later unlock broadcasts are not
    // delivered here.
    unregister();
  }
}
