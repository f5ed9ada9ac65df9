/*
 * Holds the client-side copy of a billing-attention entry that BillingAttentionSection keeps in
 * its list. copyFrom overwrites every field that a parsed BillingAttentionItem carries and returns
 * the same instance, so the section can refresh an existing model in place. postalAddr, isDefault
 * and displayText can also be changed through their own setters. Of these, only postalAddr is
 * outside copyFrom, so a value set on it survives later updates.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAttentionModel implements Selectable {
    private String id;
    private Long adId;
    private String displayText;
    private String updatedAt;
    /**
     * BillingAttentionItem has no such field, so this stays null until setPostalAddr is called,
     * and copyFrom never resets it.
     */
    private Boolean postalAddr;
    private Boolean isDefault;

    private Boolean selected;
    private Boolean canEdit;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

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

    public final Boolean getPostalAddr() {
        return this.postalAddr;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }

    public final void setIsDefault(Boolean bool) {
        this.isDefault = bool;
    }

    public final void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public final void setPostalAddr(Boolean bool) {
        this.postalAddr = bool;
    }

    /**
     * Copies nulls as well as values, so a key missing from the latest JSON clears what the model
     * held before. Returning this lets a caller chain it after the constructor or store the same
     * object back with List.set.
     */
    public final BillingAttentionModel copyFrom(BillingAttentionItem billingAttentionValue) {
        Intrinsics.checkNotNullParameter(billingAttentionValue, "billingAttentionValue");
        this.id = billingAttentionValue.getId();
        this.adId = billingAttentionValue.getAdId();
        this.displayText = billingAttentionValue.getDisplayText();
        this.updatedAt = billingAttentionValue.getUpdatedAt();
        this.isDefault = billingAttentionValue.getIsDefault();
        setCanEdit(billingAttentionValue.getCanEdit());
        setSelected(billingAttentionValue.getSelected());
        setCannotDeselect(billingAttentionValue.getCannotDeselect());
        setCanMakeDefault(billingAttentionValue.getCanMakeDefault());
        return this;
    }
}
