/*
 * Reads a title and a description from the optional "HowCanWeImproveArea" section of the page
 * JSON, leaving "" for any part that is missing or JSON null.
 */
package app.belrator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class HowCanWeImproveArea {
    /**
     * Both fields start at "", so the getters never return null.
     */
    private String description = "";
    private String title = "";

    public HowCanWeImproveArea(JSONObject belraTorJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(belraTorJSON, "belraTorJSON");
        // An absent section and a null section are handled alike. A section that is present but
        // not an object throws JSONException out through BelraTorPageData.
        if (belraTorJSON.has("HowCanWeImproveArea") && !belraTorJSON.isNull("HowCanWeImproveArea")) {
            JSONObject howCanWeImproveAreaJSON = belraTorJSON.getJSONObject("HowCanWeImproveArea");
            if (howCanWeImproveAreaJSON.has("Title") && !howCanWeImproveAreaJSON.isNull("Title")) {
                String string = howCanWeImproveAreaJSON.getString("Title");
                Intrinsics.checkNotNullExpressionValue(string, "howCanWeImproveAreaJSON.getString(\"Title\")");
                this.title = string;
            }
            if (howCanWeImproveAreaJSON.has("Description") && !howCanWeImproveAreaJSON.isNull("Description")) {
                String string2 = howCanWeImproveAreaJSON.getString("Description");
                Intrinsics.checkNotNullExpressionValue(string2, "howCanWeImproveAreaJSON.getString(\"Description\")");
                this.description = string2;
            }
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }
}
