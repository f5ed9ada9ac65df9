package app.indexing.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.zzg;

import safeparcel.ParcelReader;

public final class ThingCountCreator implements Parcelable.Creator {
    /**
     * Only field 1 is read and every other id is skipped. Without field 1 the count is 0.
     */
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                i = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzg(i);
    }

    public final Object[] newArray(int i) {
        return new zzg[i];
    }
}
