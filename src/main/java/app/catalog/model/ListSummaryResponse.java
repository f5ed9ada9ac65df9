/*
 * Parses the list summary reply into CollectionListItem objects, one per list_summary element in
 * order, and exposes them through getListSummaries.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListSummaryResponse {
    private final ArrayList listSummaries;
    private boolean loggedIn;

    public ListSummaryResponse(JSONObject summaryJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(summaryJSON, "summaryJSON");
        this.loggedIn = summaryJSON.has("logged_in") ? summaryJSON.getBoolean("logged_in") : false;
        this.listSummaries = new ArrayList();
        // Entries are parsed only when logged_in is true. A logged-out reply, or one without
        // list_summary, leaves the list empty rather than null; for example, {"logged_in": false,
        // "list_summary": [...]} gives an empty list.
        if (this.loggedIn && summaryJSON.has("list_summary")) {
            JSONArray jsonArray = summaryJSON.getJSONArray("list_summary");
            Intrinsics.checkNotNullExpressionValue(jsonArray, "summaryJSON.getJSONArray(\"list_summary\")");
            int length = jsonArray.length();
            if (length > 0) {
                int i = 0;
                while (true) {
                    int nextIndex = i + 1;
                    JSONObject summary = jsonArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(summary, "summary");
                    this.listSummaries.add(new CollectionListItem(summary));
                    if (nextIndex >= length) {
                        break;
                    }
                    i = nextIndex;
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up here.
     */
    public final ArrayList getListSummaries() {
        return this.listSummaries;
    }
}
