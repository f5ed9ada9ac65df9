/*
 * Parses a reply whose "Value" array holds Key/Value entries and keeps the two order snapshots it
 * finds, "OriginalCurrentOrder" and "NewCurrentOrder", as OrderData. Either order stays null when
 * its entry is absent or has no Value. As PageData it contributes no items and a fixed title.
 * getDisplayName reads through the new order and falls back to an empty string.
 */
package app.order2;

import app.dynamicpanel.PageData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BraviVexData implements PageData {
    private OrderData newOrder;
    private OrderData originalOrder;

    /**
     * With no "Value" key, both orders stay null and the object is still usable.
     */
    public BraviVexData(JSONObject jsonObj) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        if (jsonObj.has("Value")) {
            JSONArray jsonArray = jsonObj.getJSONArray("Value");
            int position = 0;
            // The loop walks indices 0 through size; an empty array gives size -1, so the loop
            // never runs.
            int size = jsonArray.length() - 1;
            if (size >= 0) {
                while (true) {
                    int index = position;
                    int nextPosition = position + 1;
                    JSONObject item = jsonArray.getJSONObject(index);
                    if (item.has("Key")) {
                        // When a key repeats, each later entry replaces the OrderData built from
                        // the earlier one.
                        if (Intrinsics.areEqual(item.getString("Key"), "OriginalCurrentOrder")) {
                            if (item.has("Value")) {
                                JSONObject valueJson = item.getJSONObject("Value");
                                Intrinsics.checkNotNullExpressionValue(valueJson, "item.getJSONObject(\"Value\")");
                                this.originalOrder = new OrderData(valueJson);
                            }
                        } else if (Intrinsics.areEqual(item.getString("Key"), "NewCurrentOrder") && item.has("Value")) {
                            JSONObject valueJson = item.getJSONObject("Value");
                            Intrinsics.checkNotNullExpressionValue(valueJson, "item.getJSONObject(\"Value\")");
                            this.newOrder = new OrderData(valueJson);
                        }
                    }
                    // The return ends the constructor after the last index; for a three-entry
                    // array, size is 2 and the loop stops after index 2.
                    if (index == size) {
                        return;
                    } else {
                        position = nextPosition;
                    }
                }
            }
        }
    }

    public final OrderData getOriginalOrder() {
        return this.originalOrder;
    }

    public final OrderData getNewOrder() {
        return this.newOrder;
    }

    /**
     * The new current order's message, shown when the reply is a warning.
     */
    public final String getDisplayName() {
        return this.newOrder != null ? this.newOrder.getDisplayName() : "";
    }

    @Override // app.dynamicpanel.PageData
    public ArrayList getItems() {
        // Returns a new empty list on every call, so changes made by a caller are never kept.
        return new ArrayList();
    }

    @Override // app.dynamicpanel.PageData
    public String getTitle() {
        return "BraviVex";
    }
}
