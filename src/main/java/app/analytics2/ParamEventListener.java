/*
 * Passes tracker events to the sink with their name, timestamp and parameter bundle, dropping any
 * whose source name is null or "crash" and any that EventNames.isLoggableEvent rejects.
 */
package app.analytics2;

import android.os.Bundle;

import analytics.Tracker;

final class ParamEventListener implements Tracker
{

    public ParamEventListener(EventBridge owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String name, String eventName, Bundle params, long timestamp)
    {
        // The null check comes first, so equals is never called on a null name.
        if(name == null || name.equals("crash") || !EventNames.isLoggableEvent(eventName))
        {
            return;
        } else
        {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("name", eventName);
            eventBundle.putLong("timestampInMillis", timestamp);
            eventBundle.putBundle("params", params);
            // The first argument to send is 3 here, where FilteredEventListener passes 2.
            owner.eventSink.send(3, eventBundle);
            return;
        }
    }

    private final EventBridge owner;
}
