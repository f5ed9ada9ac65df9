/*
 * Parses an "orderIds" array from a JSON response into a list of strings. If the key is absent the
 * list stays empty. Each element is stored as its toString() text.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderIdsResponse {
    private ArrayList orderIds = new ArrayList();

    public OrderIdsResponse(JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        if (json.has("orderIds")) {
            JSONArray orderIdArray = json.getJSONArray("orderIds");
            Intrinsics.checkNotNullExpressionValue(orderIdArray, "json.getJSONArray(\"orderIds\")");
            if (orderIdArray.length() > 0) {
                int index = 0;
                int length = orderIdArray.length();
                if (length > 0) {
                    // Walks indices 0 to length-1. For example, a length of 3 adds the elements at
                    // 0, 1 and 2, then stops once next reaches 3.
                    while (true) {
                        int next = index + 1;
                        String orderId = orderIdArray.get(index).toString();
                        this.orderIds.add(orderId);
                        if (next >= length) {
                            break;
                        }

                        index = next;
                    }
                }
            }
        }

        // The JSON must contain a boolean "sorted" entry, or getBoolean throws JSONException and
        // construction fails.
        json.getBoolean("sorted");
    }

    public final ArrayList getOrderIds() {
        return this.orderIds;
    }
}
