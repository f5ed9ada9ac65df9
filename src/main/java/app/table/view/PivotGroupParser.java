/*
 * Turns a JSON array of group objects into a list of PartNumberGroup, one per element and in array
 * order. Each element's "PartNumbers" array becomes a list of strings, and its "Pivot" string is
 * passed as the group's first argument. All parsing happens in the constructor, and getGroups
 * returns that same list afterwards.
 */
package app.table.view;

import java.util.ArrayList;
import java.util.List;

import app.network.parsing.PartNumberGroup;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PivotGroupParser {
    @NotNull
    private final List<PartNumberGroup> groups;

    public PivotGroupParser(@NotNull JSONArray jsonArray) {
        try {
            String pivot;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
            this.groups = new ArrayList();
            int length = jsonArray.length();
            // An empty array leaves groups empty; the loop below runs only when there is at least
            // one element.
            if (length > 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    List arrayList2 = new ArrayList();
                    JSONObject jSONObject = jsonArray.getJSONObject(i);
                    // isNull is true both for an absent key and for an explicit JSON null, so
                    // either case gives the group an empty part-number list.
                    if (!jSONObject.isNull("PartNumbers")) {
                        JSONArray jSONArray2 = jSONObject.getJSONArray("PartNumbers");
                        int length2 = jSONArray2.length();
                        if (length2 > 0) {
                            int i3 = 0;
                            while (true) {
                                int i4 = i3 + 1;
                                arrayList2.add(jSONArray2.getString(i3));
                                if (i4 >= length2) {
                                    break;
                                }
                                i3 = i4;
                            }
                        }
                    }
                    // Likewise, a missing or null "Pivot" becomes the empty string rather than
                    // null.
                    if (!jSONObject.isNull("Pivot")) {
                        String string = jSONObject.getString("Pivot");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "pivotJSONObject.getString(\"Pivot\")");
                        pivot = string;
                    } else {
                        pivot = "";
                    }
                    this.groups.add(new PartNumberGroup(pivot, arrayList2));
                    if (i2 < length) {
                        i = i2;
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any JSONException propagates unchanged rather than wrapped, for example from a
            // non-object element or a PartNumbers value that is not an array. The constructor then
            // does not complete, so no partly filled parser is returned.
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final List<PartNumberGroup> getGroups() {
        return this.groups;
    }

    // Rethrows the checked JSONException unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets the caller write "throw".
        throw (T) thrown;
    }
}
