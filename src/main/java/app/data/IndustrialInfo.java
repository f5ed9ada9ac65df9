/*
 * Turns an IndustrialInfoContent response into a list of AttrValGroup entries and, from them, a
 * flat item list. The constructor first parses the groups. It then takes the child items of the
 * first catalog item in the first group, but only when that item's grouping label is empty;
 * otherwise the item list is empty. When more than one item is taken, the items are sorted by
 * ascending SortRank.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

public final class IndustrialInfo {

    private final ArrayList groups;
    private final ArrayList items;

    public IndustrialInfo(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        groups = parseGroups(jsonObject);
        // Each size check guards the get(0) that follows it. With no groups, an empty first group,
        // or a first item with a non-empty grouping, a fresh empty list is used instead. The
        // chosen list is the same object the first CatalogItem returns from getGroupItems.
        items = groups.size() > 0 && ((AttrValGroup) groups.get(0)).getViews().size() > 0 && ((CatalogItem) ((AttrValGroup) groups.get(0)).getViews().get(0)).getGrouping().length() == 0 ?
                ((CatalogItem) ((AttrValGroup) groups.get(0)).getViews().get(0)).getGroupItems()
                 :
                new ArrayList();
        if (items.size() > 1) {
            ArrayList arrayList = items;
            // The sort reorders that shared list in place, so the first item's getGroupItems shows
            // the sorted order too. sortWith is stable, so items with equal rank keep their parsed
            // order.
            CollectionsKt.sortWith(arrayList, new SortRankComparator());
        }
    }

    private final ArrayList parseGroups(JSONObject jsonObject) throws JSONException {
        ArrayList groups = new ArrayList();
        if (!jsonObject.isNull("IndustrialInfoContent")) {
            JSONObject industrialInfoContentJson = jsonObject.getJSONObject("IndustrialInfoContent");
            if (!industrialInfoContentJson.isNull("IndustrialInfoByAttrVal")) {
                JSONArray summariesJson = industrialInfoContentJson.getJSONArray("IndustrialInfoByAttrVal");
                final int SIZE = summariesJson.length();
                int i = 0;
                if (SIZE > 0) {
                    while (true) {
                        int index = i;
                        ++i;
                        JSONObject summaryJson = summariesJson.getJSONObject(index);
                        // Must have AttrValId and IndustrialInfoViews.
                        // However, viewsJson array could be empty.
                        if (!summaryJson.isNull("AttrValId") && !summaryJson.isNull("IndustrialInfoViews")) {
                            // Entries missing either key are dropped without error, so the group
                            // list may be shorter than the array.
                            long valId = summaryJson.getLong("AttrValId");
                            JSONArray viewsJson = summaryJson.getJSONArray("IndustrialInfoViews");
                            Intrinsics.checkNotNullExpressionValue(viewsJson, "summaryJson.getJSONArray(\"IndustrialInfoViews\")");
                            groups.add(new AttrValGroup(valId, viewsJson));
                        }
                        if (i >= SIZE) {
                            break;
                        }
                    }
                }
            }
        }
        return groups;
    }

    // Getters

    public final ArrayList getGroups() {
        return groups;
    }

    public final ArrayList getItems() {
        return items;
    }

}
