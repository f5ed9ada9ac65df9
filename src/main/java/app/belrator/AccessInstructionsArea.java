/*
 * Reads the optional "AccessInstructionsArea" object from a page JSON into three strings: title,
 * GIF path and description. Each string defaults to "" when the section or its key is missing or
 * JSON null. BelraTorPageData builds it from the same top-level object it gives the other area
 * classes, and callers then only read it through the getters.
 */
package app.belrator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessInstructionsArea {
    /**
     * Every field starts as "", so the getters never return null even when nothing is parsed.
     */
    private String description = "";
    private String gifPath = "";
    private String title = "";

    public AccessInstructionsArea(JSONObject belraTorJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(belraTorJSON, "belraTorJSON");
        // Both has and isNull are checked, so an absent key and an explicit null are treated alike
        // and leave all three fields at "".
        if (belraTorJSON.has("AccessInstructionsArea") && !belraTorJSON.isNull("AccessInstructionsArea")) {
            JSONObject accessInstructionsAreaJSON = belraTorJSON.getJSONObject("AccessInstructionsArea");
            if (accessInstructionsAreaJSON.has("Title") && !accessInstructionsAreaJSON.isNull("Title")) {
                String string = accessInstructionsAreaJSON.getString("Title");
                Intrinsics.checkNotNullExpressionValue(string, "accessInstructionsAreaJSON.getString(\"Title\")");
                this.title = string;
            }
            if (accessInstructionsAreaJSON.has("GifPath") && !accessInstructionsAreaJSON.isNull("GifPath")) {
                String string2 = accessInstructionsAreaJSON.getString("GifPath");
                Intrinsics.checkNotNullExpressionValue(string2, "accessInstructionsAreaJSON.getString(\"GifPath\")");
                this.gifPath = string2;
            }
            if (accessInstructionsAreaJSON.has("Description") && !accessInstructionsAreaJSON.isNull("Description")) {
                String string3 = accessInstructionsAreaJSON.getString("Description");
                Intrinsics.checkNotNullExpressionValue(string3, "accessInstructionsAreaJSON.getString(\"Description\")");
                this.description = string3;
            }
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getGifPath() {
        return this.gifPath;
    }

    public final String getTitle() {
        return this.title;
    }
}
