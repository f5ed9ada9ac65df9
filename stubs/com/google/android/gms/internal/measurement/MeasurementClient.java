// Stands in for the Play-services measurement client that analytics.TrackerWrapper forwards to (not
// served here). Nothing is sent anywhere: while measurement is enabled, logged events and user
// properties are kept in memory; the registered listener is kept.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementClient {
    private final List<Object[]> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private Object listener;
    private boolean measurementEnabled = true;

    public synchronized void logEvent(String name, String descriptor, Bundle bundle) {
        if (measurementEnabled) {
            events.add(new Object[] {name, descriptor, bundle});
        }
    }

    public synchronized void registerListener(Object listener) {
        this.listener = listener;
    }

    public synchronized void setUserProperty(String name, String value, Object metaData) {
        if (measurementEnabled) {
            userProperties.put(name, value);
        }
    }

    public synchronized void setMeasurementEnabled(boolean enabled) {
        this.measurementEnabled = enabled;
    }
}
