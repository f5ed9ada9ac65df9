// Stands in for Firebase App Indexing's internal parcelable zza (com.google.firebase.appindexing.internal,
// not served here): an action's metadata, four strings, inner data, a fifth string and a bundle. It
// writes and reads itself as a plain parcel.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zza implements Parcelable {
    public static final Creator<zza> CREATOR = new Creator<zza>() {
        @Override
        public zza createFromParcel(Parcel parcel) {
            return new zza(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0 ? zzc.CREATOR.createFromParcel(parcel) : null, parcel.readString(),
                    parcel.readBundle(zza.class.getClassLoader()));
        }

        @Override
        public zza[] newArray(int size) {
            return new zza[size];
        }
    };

    public final String str1;
    public final String str2;
    public final String str3;
    public final String str4;
    public final zzc innerData;
    public final String str5;
    public final Bundle bundle;

    public zza(String str1, String str2, String str3, String str4, zzc innerData, String str5, Bundle bundle) {
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
        this.str4 = str4;
        this.innerData = innerData;
        this.str5 = str5;
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(str1);
        parcel.writeString(str2);
        parcel.writeString(str3);
        parcel.writeString(str4);
        parcel.writeInt(innerData != null ? 1 : 0);
        if (innerData != null) {
            innerData.writeToParcel(parcel, flags);
        }
        parcel.writeString(str5);
        parcel.writeBundle(bundle);
    }
}
