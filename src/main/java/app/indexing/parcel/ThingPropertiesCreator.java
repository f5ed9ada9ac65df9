/*
 * Rebuilds a Thing.zza from a safe-parcel stream, reading headers until the end offset: field 1 is
 * a boolean, 2 an int, 3 a String and 4 a Bundle, passed to the constructor in that order. Other
 * ids are skipped.
 */
package app.indexing.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.Thing;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThingPropertiesCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        // Absent fields keep these defaults, so an empty object gives zza(false, 0, null, null).
        boolean z = false;
        int i = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Rejects a stream whose reads overran or stopped short of the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Thing.zza(z, i, str, bundle);
    }

    public final Object[] newArray(int i) {
        return new Thing.zza[i];
    }
}
