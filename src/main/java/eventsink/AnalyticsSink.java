package eventsink;

import android.os.Bundle;

/** Receives forwarded analytics events, each under a code that says what kind of report it is. */
public interface AnalyticsSink {
    void send(int code, Bundle data);
}
