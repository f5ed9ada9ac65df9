// Stands in for the Play-services/Firebase app registry (FirebaseApp's named instances, their lock and the background and user-unlock hooks) under its renamed name, for the listener copies in app/connection.
package app.connection;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClientRegistry {
    static final Object lock = new Object();
    static final Map<String, ClientRegistry> clients = new HashMap<>();

    // Set when this entry wants to hear of the app's foreground changes.
    final AtomicBoolean foregroundEnabled = new AtomicBoolean();

    protected ClientRegistry(String name) {
        synchronized (lock) {
            clients.put(name, this);
        }
    }

    // Makes this entry's client for the context; ContextBoundSupplier asks anew on each get().
    abstract Object createClient(Context context);

    abstract void notifyForeground(boolean foreground);

    // The user has unlocked the device, so the entry's credential-protected storage can be read.
    abstract void onUserUnlocked();
}
