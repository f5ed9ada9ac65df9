package analytics2;

import java.util.UUID;

/**
 * The open device id: a random id made once and kept in the store (see DeviceId.load), sent as
 * device_id with every request.
 */
class DeviceIdProvider {
    private static String id;

    static boolean isOpenUdidAvailable() {
        return true;
    }

    static synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    static synchronized void setId(String value) {
        id = value;
    }
}
