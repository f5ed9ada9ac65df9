/*
 * Rebuilds DynamicPageLinkData objects from a Parcel through its Parcel constructor, and allocates
 * arrays of them for Android parceling.
 */
package com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage;

import android.os.Parcel;
import android.os.Parcelable;

 class DynamicPageLinkCreator implements Parcelable.Creator {


    @Override
    public DynamicPageLinkData createFromParcel(Parcel source) {
        return new DynamicPageLinkData(source);
    }

    @Override
    public DynamicPageLinkData[] newArray(int size) {
        return new DynamicPageLinkData[size];
    }
}
