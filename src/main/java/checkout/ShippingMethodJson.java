/*
 * Parses one shipping-method JSON object into nullable fields exposed through getters. A field is
 * set only when its key is present and not JSON null, so null means "not sent" rather than false,
 * zero or empty. The four selection flags go through setters that other code can also call. The
 * remaining fields have no setters here, so only the constructor writes them.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ShippingMethodJson implements Selectable {
    private String accountNumber;
    private Boolean canEdit;
    private String carrierName;
    private Boolean cannotDeselect;
    private Boolean enabled;
    private String estimate;
    private String hkUpdateTimestamp;
    private Boolean isDefault;
    private Long preferenceValueId;
    /**
     * Boxed, so an absent Sequence stays null rather than becoming 0.
     */
    private Integer sequence;
    private String shippingId;
    private Integer shippingMethod;
    private String text;
    private Boolean canMakeDefault;
    private Boolean isSelected;

    /**
     * In org.json, isNull is true for both a missing key and an explicit null. The opt calls then
     * coerce what is there, so "Sequence": "3" becomes 3 and "Sequence": "x" becomes 0.
     */
    public ShippingMethodJson(JSONObject jsonObj) {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        if (!jsonObj.isNull("id")) {
            // optString turns a numeric id such as 12 into "12".
            this.shippingId = jsonObj.optString("id");
        }
        if (!jsonObj.isNull("ShippingMethod")) {
            // optInt cuts a fractional value such as 2.5 to 2.
            this.shippingMethod = jsonObj.optInt("ShippingMethod");
        }
        if (!jsonObj.isNull("Text")) {
            this.text = jsonObj.optString("Text");
        }
        if (!jsonObj.isNull("Sequence")) {
            this.sequence = jsonObj.optInt("Sequence");
        }
        if (!jsonObj.isNull("HkUpdtTs")) {
            this.hkUpdateTimestamp = jsonObj.optString("HkUpdtTs");
        }
        if (!jsonObj.isNull("CarrierName")) {
            this.carrierName = jsonObj.optString("CarrierName");
        }
        if (!jsonObj.isNull("AccountNumber")) {
            this.accountNumber = jsonObj.optString("AccountNumber");
        }
        if (!jsonObj.isNull("Estimate")) {
            this.estimate = jsonObj.optString("Estimate");
        }
        if (!jsonObj.isNull("Enabled")) {
            // optBoolean yields false, not null, for values that are neither booleans nor "true"
            // or "false" strings.
            this.enabled = jsonObj.optBoolean("Enabled");
        }
        if (!jsonObj.isNull("SelectedChanged")) {
            jsonObj.optBoolean("SelectedChanged");
        }
        if (!jsonObj.isNull("IsDefault")) {
            this.isDefault = jsonObj.optBoolean("IsDefault");
        }
        if (!jsonObj.isNull("PreferenceValueId")) {
            // Stored as a Long, and a non-numeric value becomes 0L.
            this.preferenceValueId = jsonObj.optLong("PreferenceValueId");
        }
        if (!jsonObj.isNull("CanEdit")) {
            this.setCanEdit(jsonObj.optBoolean("CanEdit"));
        }
        if (!jsonObj.isNull("IsSelected")) {
            this.setSelected(jsonObj.optBoolean("IsSelected"));
        }
        if (!jsonObj.isNull("CannotDeselect")) {
            this.setCannotDeselect(jsonObj.optBoolean("CannotDeselect"));
        }
        if (!jsonObj.isNull("CanMakeDefault")) {
            this.setCanMakeDefault(jsonObj.optBoolean("CanMakeDefault"));
        }
    }

    /**
     * Null when "CanEdit" was absent or null, so unboxing needs a check first.
     */
    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    @Override
    public void setSelected(Boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public Boolean getSelected() {
        return this.isSelected;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public final String getCarrierName() {
        return this.carrierName;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final String getEstimate() {
        return this.estimate;
    }

    public final String getHkUpdateTimestamp() {
        return this.hkUpdateTimestamp;
    }

    public final String getShippingId() {
        return this.shippingId;
    }

    public final Long getPreferenceValueId() {
        return this.preferenceValueId;
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final Integer getShippingMethod() {
        return this.shippingMethod;
    }

    public final String getText() {
        return this.text;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }

    /**
     * Passing null puts the flag back in its "not sent" state.
     */
    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanMakeDefault(Boolean canMakeDefault) {
        this.canMakeDefault = canMakeDefault;
    }

    public void setCannotDeselect(Boolean cannotDeselect) {
        this.cannotDeselect = cannotDeselect;
    }
}
