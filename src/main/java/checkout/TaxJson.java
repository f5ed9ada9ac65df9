/*
 * Parses one tax-option JSON object into nullable fields. Each key is read only when it is present
 * and not JSON null, so a null field means "not sent". The id, text and option have no setters and
 * are written only here. The four selection flags are written through public setters that code
 * outside the constructor can also use. TaxValue.copyFrom reads all seven values through the
 * getters.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class TaxJson implements Selectable {
    private String taxId;
    private Integer taxOption;
    private String text;
    private Boolean canEdit;
    private Boolean isSelected;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    public TaxJson(JSONObject taxJson) {
        Intrinsics.checkNotNullParameter(taxJson, "taxJson");
        if (!taxJson.isNull("id")) {
            // optString turns a numeric id such as 4 into "4".
            this.taxId = taxJson.optString("id");
        }
        if (!taxJson.isNull("Text")) {
            this.text = taxJson.optString("Text");
        }
        if (!taxJson.isNull("TaxOption")) {
            // A non-numeric TaxOption becomes 0 rather than null, and 1.5 becomes 1.
            this.taxOption = taxJson.optInt("TaxOption");
        }
        if (!taxJson.isNull("CanEdit")) {
            // Values other than booleans or "true" and "false" strings become false.
            this.setCanEdit(taxJson.optBoolean("CanEdit"));
        }
        if (!taxJson.isNull("IsSelected")) {
            this.setSelected(taxJson.optBoolean("IsSelected"));
        }
        if (!taxJson.isNull("CannotDeselect")) {
            this.setCannotDeselect(taxJson.optBoolean("CannotDeselect"));
        }
        if (!taxJson.isNull("CanMakeDefault")) {
            this.setCanMakeDefault(taxJson.optBoolean("CanMakeDefault"));
        }
    }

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

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public final String getTaxId() {
        return this.taxId;
    }

    public final Integer getTaxOption() {
        return this.taxOption;
    }

    public final String getText() {
        return this.text;
    }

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
