/*
 * Rebuilds a Thing from a safe-parcel stream by reading field headers until the object's end
 * offset and routing each by id: 1 a Bundle, 2 a Thing.zza via its CREATOR, 3 and 4 strings, 1000
 * an int. Unknown ids are skipped, absent fields stay null or 0, and a repeated id keeps its last
 * value.
 */
package app.indexing.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.Thing;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThingCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Thing.zza properties = null;
        String str = null;
        String str2 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    properties = (Thing.zza) SafeParcelReader.createParcelable(parcel, header, Thing.zza.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                // Field 1000 goes first to the Thing constructor, ahead of fields 1 through 4.
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading ended anywhere other than the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Thing(i, bundle, properties, str, str2);
    }

    public final Object[] newArray(int i) {
        return new Thing[i];
    }
}
