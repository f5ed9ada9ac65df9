/*
 * Forwards a tracker event to the owner's sink only when its event name is in the owner's
 * forwardedEvents set, sending the EventNames-mapped name under the "events" key.
 */
package app.analytics2;

import android.os.Bundle;

import analytics.Tracker;

final class FilteredEventListener implements Tracker
{

    public FilteredEventListener(FilteredEventLogger owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String name, String eventName, Bundle params, long timestamp)
    {
        if(!owner.forwardedEvents.contains(eventName))
        {
            return;
        } else
        {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("events", EventNames.mapEventName(eventName));
            // The first argument to send is 2 here, where ParamEventListener passes 3.
            owner.eventSink.send(2, eventBundle);
            return;
        }
    }

    private final FilteredEventLogger owner;
}
