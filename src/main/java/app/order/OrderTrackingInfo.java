/*
 * Reads an order's optional tracking number and tracking URL from its JSON. A key that is absent
 * or holds JSON null leaves the matching field as the empty string, so the getters never return
 * null.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderTrackingInfo {
    private String trackingNumber = "";
    private String url = "";

    public OrderTrackingInfo(JSONObject orderData) throws JSONException {
        Intrinsics.checkNotNullParameter(orderData, "orderData");
        readTrackingNumber(orderData);
        readUrl(orderData);
    }

    private final void readTrackingNumber(JSONObject orderData) throws JSONException {
        // The isNull check is needed because getString on a JSON null would return the text "null"
        // rather than leaving the default.
        if (orderData.has("TrackingNbr") && !orderData.isNull("TrackingNbr")) {
            String it = orderData.getString("TrackingNbr");
            Intrinsics.checkNotNullExpressionValue(it, "trackingNbrObject");
            trackingNumber = it;
        }

    }

    private final void readUrl(JSONObject orderData) throws JSONException {
        if (orderData.has("Url") && !orderData.isNull("Url")) {
            String it = orderData.getString("Url");
            Intrinsics.checkNotNullExpressionValue(it, "urlObject");
            url = it;
        }

    }

    public final String getTrackingNumber() {
        return trackingNumber;
    }

    public final String getUrl() {
        return url;
    }
}
