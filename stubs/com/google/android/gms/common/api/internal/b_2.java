// Stands in for Play services' BackgroundDetector.BackgroundStateChangeListener
// (com.google.android.gms.common.api.internal, served in play-services-basement) under its short, renamed
// name b_2, whose onBackgroundStateChanged is named a; it is the real listener type.
package com.google.android.gms.common.api.internal;

public interface b_2 extends BackgroundDetector.BackgroundStateChangeListener {
    void a(boolean background);

    @Override
    default void onBackgroundStateChanged(boolean background) {
        a(background);
    }
}
