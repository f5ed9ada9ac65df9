/*
 * Holds the sink and the set of event names to forward, and registers a FilteredEventListener with
 * the tracker wrapper on construction; the listener reads both fields through this owner.
 */
package app.analytics2;

import java.util.HashSet;
import java.util.Set;

import analytics.TrackerWrapper;
import eventsink.AnalyticsSink;

public final class FilteredEventLogger
{

    public FilteredEventLogger(TrackerWrapper eventBus, AnalyticsSink eventSink)
    {
        this.eventSink = eventSink;
        this.eventBus = eventBus;
        listener = new FilteredEventListener(this);
        this.eventBus.setListener(listener);
        // Starts empty, so no event is forwarded until names are added to it.
        forwardedEvents = new HashSet();
    }

    TrackerWrapper eventBus;
    private FilteredEventListener listener;
    AnalyticsSink eventSink;
    Set forwardedEvents;
}
