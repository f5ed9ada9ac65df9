// Stands in for Play services' BackgroundDetector (com.google.android.gms.common.api.internal, served in
// play-services-basement) under its short, renamed name c_2: c = initialize, b = getInstance,
// a = addListener, each handed on to the real BackgroundDetector.
package com.google.android.gms.common.api.internal;

import android.app.Application;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static void c(Application application) {
        BackgroundDetector.initialize(application);
    }

    public static c_2 b() {
        return INSTANCE;
    }

    public void a(b_2 listener) {
        BackgroundDetector.getInstance().addListener(listener);
    }
}
