// Stands in for Play services' GoogleApiAvailability (com.google.android.gms.common, in
// play-services-base, not served here) under its short, renamed name b_2: m = getInstance,
// g = isGooglePlayServicesAvailable. The Play-services parts this app uses are stand-ins here, so it
// answers 0 (SUCCESS).
package com.google.android.gms.common;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 m() {
        return INSTANCE;
    }

    public int g(Context context) {
        return 0;
    }
}
