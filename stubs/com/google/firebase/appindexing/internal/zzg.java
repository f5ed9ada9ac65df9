// Stands in for Firebase App Indexing's internal parcelable zzg (com.google.firebase.appindexing.internal,
// not served here): a count. It writes and reads itself as a plain parcel.
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzg implements Parcelable {
    public static final Creator<zzg> CREATOR = new Creator<zzg>() {
        @Override
        public zzg createFromParcel(Parcel parcel) {
            return new zzg(parcel.readInt());
        }

        @Override
        public zzg[] newArray(int size) {
            return new zzg[size];
        }
    };

    public final int count;

    public zzg(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(count);
    }
}
