/*
 * Holds one attribute value id together with the catalog items parsed from its content array. The
 * constructor stores the id and builds the list once through parseViews, and both are then read
 * only through getters.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttrValGroup {

    private final long attrValId;
    private final ArrayList views;

    public AttrValGroup(long attrValueId, JSONArray contentJson) throws JSONException {
        Intrinsics.checkNotNullParameter(contentJson, "contentJson");
        attrValId = attrValueId;
        views = parseViews(contentJson);
    }

    /**
     * Walks every array element in order and wraps each element's Data object in a CatalogItem.
     * Elements whose Data is missing or JSON null are skipped, so the list can be shorter than the
     * array, or empty. An element that is not an object makes getJSONObject throw JSONException to
     * the caller.
     */
    private final ArrayList parseViews(JSONArray contentJson) throws JSONException {
        ArrayList views = new ArrayList();
        int length = contentJson.length();
        if (0 < length) {
            final int SIZE = length;
            int i = 0;
            while (true) {
                int index = i;
                ++i;
                JSONObject innerContentJson = contentJson.getJSONObject(index);
                // Verify json structure having required fields
                if (!innerContentJson.isNull("Data")) {
                    JSONObject dataJson = innerContentJson.getJSONObject("Data");
                    Intrinsics.checkNotNullExpressionValue(dataJson, "innerContentJson.getJSONObject(\"Data\")");
                    views.add(new CatalogItem(dataJson));
                }
                if (i >= SIZE) {
                    break;
                }
            }
        }
        return views;
    }

    // Getters

    public final long getAttrValId() {
        return attrValId;
    }

    public final ArrayList getViews() {
        return views;
    }

}
