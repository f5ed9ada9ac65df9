package analytics2;

import android.content.Context;

/**
 * The device id the requests carry: one the app supplies, or the open id kept in the store.
 */
public class DeviceId {
    private String id;
    private final DeviceIdType type;

    DeviceId(String id) {
        this.id = id;
        this.type = DeviceIdType.DEVELOPER_SUPPLIED;
    }

    DeviceId(DeviceIdType type) {
        this.type = type;
    }

    String getId() {
        return id;
    }

    DeviceIdType getType() {
        return type;
    }

    /**
     * Takes the open id stored by an earlier run, or stores the one made now; with
     * raiseOnMissing, a supplied type without an id is an error.
     */
    void load(Context context, EventStore store, boolean raiseOnMissing) {
        if (type == DeviceIdType.OPEN_UDID) {
            String stored = store.getPreference(EventStore.DEVICE_ID);
            if (stored == null) {
                stored = DeviceIdProvider.getId();
                store.setPreference(EventStore.DEVICE_ID, stored);
            }
            id = stored;
        } else if (id == null && raiseOnMissing) {
            throw new IllegalStateException("a developer-supplied device id is required");
        }
        DeviceIdProvider.setId(id);
    }

    /** Whether a new init's id and mode give the device id already in use. */
    static boolean matches(String deviceId, DeviceIdType type, DeviceId current) {
        if (current == null) {
            return false;
        }
        if (deviceId != null) {
            return current.type == DeviceIdType.DEVELOPER_SUPPLIED && deviceId.equals(current.id);
        }
        return current.type == type;
    }
}
