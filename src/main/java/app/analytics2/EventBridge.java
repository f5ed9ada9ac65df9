/*
 * Connects a tracker wrapper to an analytics sink by registering a ParamEventListener built over
 * this object; the listener reaches eventSink through this owner.
 */
package app.analytics2;

import analytics.TrackerWrapper;
import eventsink.AnalyticsSink;

public final class EventBridge
{

    public EventBridge(TrackerWrapper eventBus, AnalyticsSink eventSink)
    {
        this.eventSink = eventSink;
        this.eventBus = eventBus;
        listener = new ParamEventListener(this);
        this.eventBus.setListener(listener);
    }

    TrackerWrapper eventBus;
    private ParamEventListener listener;
    AnalyticsSink eventSink;
}
