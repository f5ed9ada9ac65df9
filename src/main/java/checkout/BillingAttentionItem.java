/*
 * Parses one billing-attention entry from a JSON object into nullable fields, exposed through
 * getters. The four selection flags can also be set later through the Selectable setters. Each key
 * is read only when it is present and not JSON null, so both of those cases leave the field null
 * rather than giving it a default. BillingAttentionModel.copyFrom reads every value back through
 * these getters, and BillingAttentionSection.update casts its data items to this type.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class BillingAttentionItem implements Selectable {
    private String id;
    private Long adId;
    private String displayText;
    private String updatedAt;
    private Boolean isDefault;

    private Boolean selected;
    private Boolean canEdit;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * isNull is true both for a missing key and for a JSON null, so the opt readers below run only
     * on real values, and their fallbacks apply only to values of the wrong type.
     */
    public BillingAttentionItem(JSONObject billingAttentionJson) {
        Intrinsics.checkNotNullParameter(billingAttentionJson, "billingAttentionJson");
        if (!billingAttentionJson.isNull("id")) {
            // optString turns a non-string value into its text, so "id": 42 is stored as "42". The
            // sections match entries by this string.
            this.id = billingAttentionJson.optString("id");
        }
        if (!billingAttentionJson.isNull("AdId")) {
            // optLong gives 0 when the value cannot be read as a number, so "AdId": "abc" becomes
            // 0L, not null.
            this.adId = Long.valueOf(billingAttentionJson.optLong("AdId"));
        }
        if (!billingAttentionJson.isNull("DisplayText")) {
            this.displayText = billingAttentionJson.optString("DisplayText");
        }
        if (!billingAttentionJson.isNull("HkUpdtTs")) {
            this.updatedAt = billingAttentionJson.optString("HkUpdtTs");
        }
        if (!billingAttentionJson.isNull("IsDefault")) {
            // optBoolean accepts true, false or the strings "true" and "false", and gives false
            // for any other value.
            this.isDefault = Boolean.valueOf(billingAttentionJson.optBoolean("IsDefault"));
        }
        if (!billingAttentionJson.isNull("CanEdit")) {
            setCanEdit(Boolean.valueOf(billingAttentionJson.optBoolean("CanEdit")));
        }
        if (!billingAttentionJson.isNull("IsSelected")) {
            setSelected(billingAttentionJson.optBoolean("IsSelected"));
        }
        if (!billingAttentionJson.isNull("CannotDeselect")) {
            setCannotDeselect(billingAttentionJson.optBoolean("CannotDeselect"));
        }
        if (!billingAttentionJson.isNull("CanMakeDefault")) {
            setCanMakeDefault(billingAttentionJson.optBoolean("CanMakeDefault"));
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

    public final String getDisplayText() {
        return this.displayText;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getId() {
        return this.id;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }
}
