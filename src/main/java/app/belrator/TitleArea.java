/*
 * Fills five display strings from the optional "TitleArea" section of the page JSON: title,
 * subtitle, description and two image paths. BelraTorPageData builds this area first. Each string
 * stays "" unless its key is present and not JSON null, so a missing section yields an object
 * whose getters all return "".
 */
package app.belrator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TitleArea {
    /**
     * All five defaults are "", so callers can test for an unset value with isEmpty rather than a
     * null check.
     */
    private String certImagePath = "";
    private String description = "";
    private String rightImagePath = "";
    private String subtitle = "";
    private String title = "";

    public TitleArea(JSONObject belraTorJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(belraTorJSON, "belraTorJSON");
        // An absent section is allowed. A present value that is not an object makes getJSONObject
        // throw JSONException, which fails BelraTorPageData as well.
        if (belraTorJSON.has("TitleArea") && !belraTorJSON.isNull("TitleArea")) {
            JSONObject titleAreaJSON = belraTorJSON.getJSONObject("TitleArea");
            // Each key is checked with has and isNull before getString, so an explicit JSON null
            // is skipped and the field stays "".
            if (titleAreaJSON.has("Title") && !titleAreaJSON.isNull("Title")) {
                String string = titleAreaJSON.getString("Title");
                // checkNotNullExpressionValue throws if getString ever returns null, which keeps
                // every field non-null.
                Intrinsics.checkNotNullExpressionValue(string, "titleAreaJSON.getString(\"Title\")");
                this.title = string;
            }
            if (titleAreaJSON.has("CertImagePath") && !titleAreaJSON.isNull("CertImagePath")) {
                String string2 = titleAreaJSON.getString("CertImagePath");
                Intrinsics.checkNotNullExpressionValue(string2, "titleAreaJSON.getString(\"CertImagePath\")");
                this.certImagePath = string2;
            }
            if (titleAreaJSON.has("RightImagePath") && !titleAreaJSON.isNull("RightImagePath")) {
                String string3 = titleAreaJSON.getString("RightImagePath");
                Intrinsics.checkNotNullExpressionValue(string3, "titleAreaJSON.getString(\"RightImagePath\")");
                this.rightImagePath = string3;
            }
            if (titleAreaJSON.has("Subtitle") && !titleAreaJSON.isNull("Subtitle")) {
                String string4 = titleAreaJSON.getString("Subtitle");
                Intrinsics.checkNotNullExpressionValue(string4, "titleAreaJSON.getString(\"Subtitle\")");
                this.subtitle = string4;
            }
            if (titleAreaJSON.has("Description") && !titleAreaJSON.isNull("Description")) {
                String string5 = titleAreaJSON.getString("Description");
                Intrinsics.checkNotNullExpressionValue(string5, "titleAreaJSON.getString(\"Description\")");
                this.description = string5;
            }
        }
    }

    public final String getCertImagePath() {
        return this.certImagePath;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getRightImagePath() {
        return this.rightImagePath;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
