/*
 * Turns the optional "CertExamplesArea" section of the page JSON into eight strings: a title, a
 * description and three numbered certificate examples, each with a path and a name. Every field
 * defaults to "" and is overwritten only when its key is present and not JSON null. A partly
 * filled section therefore yields a mix of parsed values and empty strings. BelraTorPageData
 * creates it once per page; after that the object is only read.
 */
package app.belrator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertExamplesArea {
    /**
     * The six numbered fields are read independently, so any one can be set while its numbered
     * partner stays "". For example, a section holding only CertPath2 gives certPath2 a value and
     * leaves certName2 as "".
     */
    private String certName1 = "";
    private String certName2 = "";
    private String certName3 = "";
    private String certPath1 = "";
    private String certPath2 = "";
    private String certPath3 = "";
    private String description = "";
    private String title = "";

    public CertExamplesArea(JSONObject belraTorJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(belraTorJSON, "belraTorJSON");
        // A non-object value under "CertExamplesArea" makes getJSONObject throw JSONException.
        // That exception escapes to BelraTorPageData and fails the whole page, not just this area.
        if (belraTorJSON.has("CertExamplesArea") && !belraTorJSON.isNull("CertExamplesArea")) {
            JSONObject certExamplesAreaJSON = belraTorJSON.getJSONObject("CertExamplesArea");
            if (certExamplesAreaJSON.has("Title") && !certExamplesAreaJSON.isNull("Title")) {
                String string = certExamplesAreaJSON.getString("Title");
                Intrinsics.checkNotNullExpressionValue(string, "certExamplesAreaJSON.getString(\"Title\")");
                this.title = string;
            }
            // The path keys are read before the name keys. The order does not change the result,
            // because each key writes only its own field.
            if (certExamplesAreaJSON.has("CertPath1") && !certExamplesAreaJSON.isNull("CertPath1")) {
                String string2 = certExamplesAreaJSON.getString("CertPath1");
                Intrinsics.checkNotNullExpressionValue(string2, "certExamplesAreaJSON.getString(\"CertPath1\")");
                this.certPath1 = string2;
            }
            if (certExamplesAreaJSON.has("CertPath2") && !certExamplesAreaJSON.isNull("CertPath2")) {
                String string3 = certExamplesAreaJSON.getString("CertPath2");
                Intrinsics.checkNotNullExpressionValue(string3, "certExamplesAreaJSON.getString(\"CertPath2\")");
                this.certPath2 = string3;
            }
            if (certExamplesAreaJSON.has("CertPath3") && !certExamplesAreaJSON.isNull("CertPath3")) {
                String string4 = certExamplesAreaJSON.getString("CertPath3");
                Intrinsics.checkNotNullExpressionValue(string4, "certExamplesAreaJSON.getString(\"CertPath3\")");
                this.certPath3 = string4;
            }
            if (certExamplesAreaJSON.has("CertName1") && !certExamplesAreaJSON.isNull("CertName1")) {
                String string5 = certExamplesAreaJSON.getString("CertName1");
                Intrinsics.checkNotNullExpressionValue(string5, "certExamplesAreaJSON.getString(\"CertName1\")");
                this.certName1 = string5;
            }
            if (certExamplesAreaJSON.has("CertName2") && !certExamplesAreaJSON.isNull("CertName2")) {
                String string6 = certExamplesAreaJSON.getString("CertName2");
                Intrinsics.checkNotNullExpressionValue(string6, "certExamplesAreaJSON.getString(\"CertName2\")");
                this.certName2 = string6;
            }
            if (certExamplesAreaJSON.has("CertName3") && !certExamplesAreaJSON.isNull("CertName3")) {
                String string7 = certExamplesAreaJSON.getString("CertName3");
                Intrinsics.checkNotNullExpressionValue(string7, "certExamplesAreaJSON.getString(\"CertName3\")");
                this.certName3 = string7;
            }
            if (certExamplesAreaJSON.has("Description") && !certExamplesAreaJSON.isNull("Description")) {
                String string8 = certExamplesAreaJSON.getString("Description");
                Intrinsics.checkNotNullExpressionValue(string8, "certExamplesAreaJSON.getString(\"Description\")");
                this.description = string8;
            }
        }
    }

    /**
     * Getters return the stored strings directly; with the "" defaults none of them returns null.
     */
    public final String getCertName1() {
        return this.certName1;
    }

    public final String getCertName2() {
        return this.certName2;
    }

    public final String getCertName3() {
        return this.certName3;
    }

    public final String getCertPath1() {
        return this.certPath1;
    }

    public final String getCertPath2() {
        return this.certPath2;
    }

    public final String getCertPath3() {
        return this.certPath3;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }
}
