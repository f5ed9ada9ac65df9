/*
 * Rebuilds a zza from a safe-parcel stream: it reads field headers until the end offset from
 * validateObjectHeader, keeps fields 1 to 4 and 6 as strings, 5 as a zzc via its CREATOR and 7 as
 * a Bundle, then passes them to the constructor in field-id order. Unknown ids are skipped, so a
 * stream with extra fields still parses.
 */
package app.indexing.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.appindexing.internal.zza;
import com.google.firebase.appindexing.internal.zzc;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThingMetadataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        zzc innerData = null;
        String str5 = null;
        Bundle bundle = null;
        // Each pass reads one header; a repeated id overwrites the earlier value, and a field
        // never seen stays null, so a stream carrying only field 3 yields zza(null, null, str3,
        // null, null, null, null).
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    innerData = (zzc) SafeParcelReader.createParcelable(parcel, header, zzc.CREATOR);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the last field did not end at the recorded end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(str, str2, str3, str4, innerData, str5, bundle);
    }

    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
