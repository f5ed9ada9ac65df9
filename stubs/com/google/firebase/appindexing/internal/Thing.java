// Stands in for Firebase App Indexing's internal parcelable Thing (com.google.firebase.appindexing.internal,
// not served here): a version, a bundle of properties, its metadata (Thing.zza), a type and a name. Both
// write and read themselves as plain parcels.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Thing implements Parcelable {
    public static final Creator<Thing> CREATOR = new Creator<Thing>() {
        @Override
        public Thing createFromParcel(Parcel parcel) {
            int version = parcel.readInt();
            Bundle bundle = parcel.readBundle(Thing.class.getClassLoader());
            zza metadata = parcel.readInt() != 0 ? zza.CREATOR.createFromParcel(parcel) : null;
            return new Thing(version, bundle, metadata, parcel.readString(), parcel.readString());
        }

        @Override
        public Thing[] newArray(int size) {
            return new Thing[size];
        }
    };

    public final int version;
    public final Bundle bundle;
    public final zza metadata;
    public final String id;
    public final String type;

    public Thing(int version, Bundle bundle, zza metadata, String id, String type) {
        this.version = version;
        this.bundle = bundle;
        this.metadata = metadata;
        this.id = id;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(version);
        parcel.writeBundle(bundle);
        parcel.writeInt(metadata != null ? 1 : 0);
        if (metadata != null) {
            metadata.writeToParcel(parcel, flags);
        }
        parcel.writeString(id);
        parcel.writeString(type);
    }

    /** A thing's metadata: a flag, a score, a string and a bundle. */
    public static final class zza implements Parcelable {
        public static final Creator<zza> CREATOR = new Creator<zza>() {
            @Override
            public zza createFromParcel(Parcel parcel) {
                return new zza(parcel.readInt() != 0, parcel.readInt(), parcel.readString(),
                        parcel.readBundle(zza.class.getClassLoader()));
            }

            @Override
            public zza[] newArray(int size) {
                return new zza[size];
            }
        };

        public final boolean flag;
        public final int score;
        public final String str;
        public final Bundle bundle;

        public zza(boolean flag, int score, String str, Bundle bundle) {
            this.flag = flag;
            this.score = score;
            this.str = str;
            this.bundle = bundle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(flag ? 1 : 0);
            parcel.writeInt(score);
            parcel.writeString(str);
            parcel.writeBundle(bundle);
        }
    }
}
