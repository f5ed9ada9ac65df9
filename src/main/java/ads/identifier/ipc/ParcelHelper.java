package ads.identifier.ipc;

import android.os.Parcel;

/**
 * Booleans as the remote advertising-id service writes them in a Parcel: an int, 1 for true and 0
 * for false.
 */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
