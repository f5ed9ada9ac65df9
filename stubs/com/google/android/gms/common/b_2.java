// Stands in for Play services' GoogleApiAvailability (com.google.android.gms.common, in play-services-base,
// not served here) under its short, renamed name b_2: m = getInstance, g = isGooglePlayServicesAvailable.
// It extends the served GoogleApiAvailabilityLight (play-services-basement), which does the check.
package com.google.android.gms.common;

import android.content.Context;

public class b_2 extends GoogleApiAvailabilityLight {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 m() {
        return INSTANCE;
    }

    public int g(Context context) {
        return isGooglePlayServicesAvailable(context);
    }
}
