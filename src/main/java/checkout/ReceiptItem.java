/*
 * Parses one receipt entry from a JSON object into nullable fields: an id, an email, "AdId",
 * "HkUpdtTs", a default flag, a postal-address flag and the four selection flags. A key that is
 * missing or JSON null leaves its field null. After construction only the Selectable flags can
 * change. ReceiptModel.copyFrom reads each value through the getters, and ReceiptSection.update
 * casts its data items to this type.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ReceiptItem implements Selectable {
    private String id;
    private String email;
    private Long adId;
    private String updatedAt;
    private Boolean postalAddr;
    private Boolean isDefault;

    private Boolean selected;
    private Boolean canEdit;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * isNull covers both a missing key and JSON null, so the opt readers run only on present
     * values, and their defaults apply only to values of the wrong type.
     */
    public ReceiptItem(JSONObject receiptJson) {
        Intrinsics.checkNotNullParameter(receiptJson, "receiptJson");
        if (!receiptJson.isNull("id")) {
            // optString turns a number into text, so "id": 12 is stored as "12". ReceiptSection
            // matches entries by this string.
            this.id = receiptJson.optString("id");
        }
        if (!receiptJson.isNull("Email")) {
            this.email = receiptJson.optString("Email");
        }
        if (!receiptJson.isNull("AdId")) {
            // A value that is not numeric, such as "AdId": "n/a", is stored as 0L.
            this.adId = Long.valueOf(receiptJson.optLong("AdId"));
        }
        if (!receiptJson.isNull("HkUpdtTs")) {
            this.updatedAt = receiptJson.optString("HkUpdtTs");
        }
        if (!receiptJson.isNull("IsDefault")) {
            // optBoolean returns false for anything other than true, false, "true" or "false".
            this.isDefault = Boolean.valueOf(receiptJson.optBoolean("IsDefault"));
        }
        if (!receiptJson.isNull("PostalAddr")) {
            this.postalAddr = Boolean.valueOf(receiptJson.optBoolean("PostalAddr"));
        }
        if (!receiptJson.isNull("CanEdit")) {
            setCanEdit(Boolean.valueOf(receiptJson.optBoolean("CanEdit")));
        }
        if (!receiptJson.isNull("IsSelected")) {
            setSelected(receiptJson.optBoolean("IsSelected"));
        }
        if (!receiptJson.isNull("CannotDeselect")) {
            setCannotDeselect(receiptJson.optBoolean("CannotDeselect"));
        }
        if (!receiptJson.isNull("CanMakeDefault")) {
            setCanMakeDefault(receiptJson.optBoolean("CanMakeDefault"));
        }
    }

    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    public void setCanEdit(Boolean bool) {
        this.canEdit = bool;
    }

    @Override
    public void setSelected(Boolean bool) {
        this.selected = bool;
    }

    @Override
    public Boolean getSelected() {
        return this.selected;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public void setCanMakeDefault(Boolean bool) {
        this.canMakeDefault = bool;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public void setCannotDeselect(Boolean bool) {
        this.cannotDeselect = bool;
    }

    public final Long getAdId() {
        return this.adId;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getId() {
        return this.id;
    }

    public final Boolean getPostalAddr() {
        return this.postalAddr;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }
}
