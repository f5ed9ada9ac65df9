/*
 * Rebuilds ContainerPageLinkData from a Parcel through its package-private Parcel constructor, and
 * allocates typed arrays for Android's parceling code.
 */
package com.drabetia.drabetia_carr_app.data.Objects.ContainerPage;

import android.os.Parcel;
import android.os.Parcelable;

class ContainerPageLinkDataCreator implements Parcelable.Creator<ContainerPageLinkData> {
    @Override
    public ContainerPageLinkData createFromParcel(Parcel parcel) {
        return new ContainerPageLinkData(parcel);
    }

    @Override
    public ContainerPageLinkData[] newArray(int size) {
        // The array's slots start as null.
        return new ContainerPageLinkData[size];
    }
}
