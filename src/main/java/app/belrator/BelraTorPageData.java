/*
 * Builds the whole page model from one parsed JSON object. The four area objects each pick their
 * own section out of that same object, and the phone number and email are read from its top level.
 * Construction is all-or-nothing: a JSONException from any area or field propagates out, so
 * ResponseParseTask never gets a partial page.
 */
package app.belrator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class BelraTorPageData {
    private final AccessInstructionsArea accessInstructionsArea;
    private final CertExamplesArea certExamplesArea;
    /**
     * Like phoneNumber, stays "" when its key is absent or null; neither field has a setter, so
     * the value is fixed once construction ends.
     */
    private String email = "";
    private final HowCanWeImproveArea howCanWeImproveArea;
    private String phoneNumber = "";
    private final TitleArea titleArea;

    public BelraTorPageData(JSONObject belraTorJSON) throws JSONException {
        Intrinsics.checkNotNullParameter(belraTorJSON, "belraTorJSON");
        // If an area's section is present but is not an object, that area's constructor throws.
        // This stops construction here, before the contact fields are read.
        this.titleArea = new TitleArea(belraTorJSON);
        this.certExamplesArea = new CertExamplesArea(belraTorJSON);
        this.accessInstructionsArea = new AccessInstructionsArea(belraTorJSON);
        this.howCanWeImproveArea = new HowCanWeImproveArea(belraTorJSON);
        if (belraTorJSON.has("PhoneNumber") && !belraTorJSON.isNull("PhoneNumber")) {
            String string = belraTorJSON.getString("PhoneNumber");
            Intrinsics.checkNotNullExpressionValue(string, "belraTorJSON.getString(\"PhoneNumber\")");
            this.phoneNumber = string;
        }
        if (belraTorJSON.has("Email") && !belraTorJSON.isNull("Email")) {
            String string2 = belraTorJSON.getString("Email");
            Intrinsics.checkNotNullExpressionValue(string2, "belraTorJSON.getString(\"Email\")");
            this.email = string2;
        }
    }

    public final AccessInstructionsArea getAccessInstructionsArea() {
        return this.accessInstructionsArea;
    }

    public final CertExamplesArea getCertExamplesArea() {
        return this.certExamplesArea;
    }

    public final String getEmail() {
        return this.email;
    }

    public final HowCanWeImproveArea getHowCanWeImproveArea() {
        return this.howCanWeImproveArea;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final TitleArea getTitleArea() {
        return this.titleArea;
    }
}
