/*
 * Parses a CountMap array into ValueCount pairs once, in the constructor. A missing or null
 * CountMap gives an empty list instead of throwing.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValueCountSet {

    private final ArrayList counts;

    public ValueCountSet(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        counts = jsonObject.isNull("CountMap") ?
                new ArrayList()
                 :
                parseCounts(jsonObject.getJSONArray("CountMap"));
    }

    private final ArrayList parseCounts(JSONArray countMapJson) throws JSONException {
        ArrayList counts = new ArrayList();
        final int SIZE = countMapJson.length();
        int i = 0;
        if (0 < SIZE) {
            while (true) {
                int index = i;
                ++i;
                JSONObject valCountJson = countMapJson.getJSONObject(index);
                // Entries lacking either ValId or Count are skipped rather than given defaults, so
                // the list may be shorter than the array. A non-numeric value makes getLong or
                // getInt throw JSONException, which ends parsing of the whole set.
                if (!valCountJson.isNull("ValId") && !valCountJson.isNull("Count")) {
                    counts.add(new ValueCount(valCountJson.getLong("ValId"), valCountJson.getInt("Count")));
                }
                if (i >= SIZE) {
                    break;
                }
            }
        }
        return counts;
    }

    // Getters

    public final ArrayList getCounts() {
        return counts;
    }

}
