package measurement;

import android.os.Bundle;

/** Told of each event the measurement client logs: its origin, name, parameters and time. */
public interface MeasurementListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
