package app.indexing.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.Thing;

import safeparcel.ParcelReader;

public final class ThingPropertiesCreator implements Parcelable.Creator {
    /**
     * Field 1 is a boolean, 2 an int, 3 a string and 4 a bundle. Missing fields default to false,
     * 0 and null.
     */
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String str = null;
        boolean z = false;
        int i = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids, not the order the locals are declared in.
        return new Thing.zza(z, i, str, bundle);
    }

    public final Object[] newArray(int i) {
        return new Thing.zza[i];
    }
}
