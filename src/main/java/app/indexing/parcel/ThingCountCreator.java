/*
 * Reads a zzg from a safe-parcel stream: field 1 is read as an int and passed to the zzg
 * constructor, and any other field id is skipped. A missing field 1 leaves the int at 0, and
 * ensureAtEnd checks that reading stopped exactly at the object's end offset.
 */
package app.indexing.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.zzg;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThingCountCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzg(i);
    }

    public final Object[] newArray(int i) {
        return new zzg[i];
    }
}
