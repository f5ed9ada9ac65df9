package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Readies a segment map for AnalyticsCore, which refuses null segment values: the entries are
 * copied in order and those whose value is null are left out.
 */
public final class MapHelper {
    private MapHelper() {
    }

    public static Map wrap(Map segments) {
        Map wrapped = new LinkedHashMap();
        for (Object item : segments.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getValue() != null) {
                wrapped.put(entry.getKey(), entry.getValue());
            }
        }
        return wrapped;
    }
}
