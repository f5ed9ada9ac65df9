// Stands in for Play services' BackgroundDetector (com.google.android.gms.common.api.internal) under its
// short, renamed name c_2: c = initialize(Application), b = getInstance, a = addListener. It follows the
// application's activities: the app is in the foreground while one of them is started.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class c_2 implements Application.ActivityLifecycleCallbacks {
    private static final c_2 INSTANCE = new c_2();

    private final List<b_2> listeners = new ArrayList<>();
    private boolean initialized;
    private int startedActivities;
    private boolean foreground;

    private c_2() {
    }

    public static void c(Application application) {
        synchronized (INSTANCE) {
            if (!INSTANCE.initialized) {
                application.registerActivityLifecycleCallbacks(INSTANCE);
                INSTANCE.initialized = true;
            }
        }
    }

    public static c_2 b() {
        return INSTANCE;
    }

    public void a(b_2 listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    private void changeState(boolean foreground) {
        List<b_2> toNotify;
        synchronized (this) {
            if (this.foreground == foreground) {
                return;
            }
            this.foreground = foreground;
            toNotify = new ArrayList<>(listeners);
        }
        for (b_2 listener : toNotify) {
            listener.a(foreground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        changeState(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) {
            startedActivities = 0;
            changeState(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
