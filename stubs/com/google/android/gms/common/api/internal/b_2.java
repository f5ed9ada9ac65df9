// Stands in for Play services' BackgroundDetector.BackgroundStateChangeListener
// (com.google.android.gms.common.api.internal) under its short, renamed name b_2: a = called with true
// when the app comes to the foreground, false when it goes to the background.
package com.google.android.gms.common.api.internal;

public interface b_2 {
    void a(boolean foreground);
}
