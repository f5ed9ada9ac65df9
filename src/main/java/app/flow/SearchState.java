/*
 * Reads search state from JSON: the result ID, the current filter, whether it was a term search,
 * and the list of earlier filters, each filter parsed by SearchFilter. Absent keys leave the
 * defaults: a null ID and filter, false for term search, and an empty filter list.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchState {
    private Double searchResultId;
    private SearchFilter currentFilter;
    private final List previousFilters = new ArrayList();
    private boolean termSearch;

    public SearchState(JSONObject jsonObj) {
        try {
            Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
            if (jsonObj.has("SearchResultId")) {
                this.searchResultId = jsonObj.getDouble("SearchResultId");
            }
            // has() alone is true for an explicit JSON null, so the isNull check keeps a null
            // filter from being parsed.
            if (jsonObj.has("CurrentFilter") && !jsonObj.isNull("CurrentFilter")) {
                JSONObject currentFilterJsonObj = jsonObj.getJSONObject("CurrentFilter");
                Intrinsics.checkNotNullExpressionValue(currentFilterJsonObj, "currentFilterJsonObj");
                this.currentFilter = new SearchFilter(currentFilterJsonObj);
            }
            if (jsonObj.has("isTermSearch")) {
                this.termSearch = jsonObj.getBoolean("isTermSearch");
            }
            if (jsonObj.has("PreviousFilters") && !jsonObj.isNull("PreviousFilters")) {
                JSONArray previousFiltersJSONArray = jsonObj.getJSONArray("PreviousFilters");
                int size = previousFiltersJSONArray.length();
                // The size check and the do-while visit indices 0 to size - 1 once each, appending
                // filters in array order; an empty array adds nothing.
                if (size > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        JSONObject filterJson = previousFiltersJSONArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(filterJson, "previousFiltersJSONArray.getJSONObject(i)");
                        this.previousFilters.add(new SearchFilter(filterJson));
                        if (next >= size) {
                            break;
                        }
                        i = next;
                    } while (true);
                }
            }
        } catch (Throwable thrown) {
            // A null jsonObj, rejected by the Kotlin null check, or any JSON error reaches the
            // caller unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    public final SearchFilter getCurrentFilter() {
        return this.currentFilter;
    }

    public final List getPreviousFilters() {
        return this.previousFilters;
    }

    public final Double getSearchResultId() {
        return this.searchResultId;
    }

    public final boolean isTermSearch() {
        return this.termSearch;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
