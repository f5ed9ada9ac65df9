package app.indexing.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.Thing;

import safeparcel.ParcelReader;

public final class ThingCreator implements Parcelable.Creator {
    /**
     * Reads fields by id until the object's end offset, skipping unknown ids. Missing fields keep
     * their defaults: null, or 0 for field 1000. A repeated id overwrites the earlier value.
     */
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        Bundle bundle = null;
        Thing.zza properties = null;
        String str = null;
        String str2 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    properties = (Thing.zza) ParcelReader.readParcelable(parcel, header, Thing.zza.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    str2 = ParcelReader.readString(parcel, header);
                    break;
                case 1000:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 1000 is passed first, ahead of fields 1 to 4.
        return new Thing(i, bundle, properties, str, str2);
    }

    public final Object[] newArray(int i) {
        return new Thing[i];
    }
}
