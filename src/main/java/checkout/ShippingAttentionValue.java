/*
 * A mutable copy of one shipping attention entry, held in ShippingAttentionSection's list.
 * copyFrom overwrites the id, ad id, name, timestamp, default flag and the four selection flags
 * from a ShippingAttentionItem, nulls included, and returns the same instance. isOptional is set
 * only by its setter, so it survives refreshes.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class ShippingAttentionValue implements Selectable {
    private Long adId;
    /**
     * ShippingAttentionSection uses this key to pair this value with incoming items. The value "0"
     * marks the entry that the section moves to the end of its list.
     */
    private String attentionId;
    private String attentionName;
    private Boolean canEdit;
    private Boolean canMakeDefault;
    private Boolean cannotDeselect;
    private String hkUpdateTimestamp;
    private Boolean isDefault;
    private Boolean isOptional;
    private Boolean isSelected;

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

    public final Long getAdId() {
        return this.adId;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public final String getAttentionName() {
        return this.attentionName;
    }

    public final String getHkUpdateTimestamp() {
        return this.hkUpdateTimestamp;
    }

    public final String getAttentionId() {
        return this.attentionId;
    }

    public final Boolean getIsOptional() {
        return this.isOptional;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCannotDeselect(Boolean cannotDeselect) {
        this.cannotDeselect = cannotDeselect;
    }

    public void setCanMakeDefault(Boolean canMakeDefault) {
        this.canMakeDefault = canMakeDefault;
    }

    /**
     * These setters change a value locally, but the next copyFrom replaces isDefault and
     * attentionName with incoming data.
     */
    public final void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setAttentionName(String attentionName) {
        this.attentionName = attentionName;
    }

    public final void setIsOptional(Boolean isOptional) {
        this.isOptional = isOptional;
    }

    /**
     * Returning this lets the section both append a new value and refresh an existing one in a
     * single expression.
     */
    public final ShippingAttentionValue copyFrom(ShippingAttentionItem shippingAttentionValueData) {
        Intrinsics.checkNotNullParameter(shippingAttentionValueData, "shippingAttentionValueData");
        this.attentionId = shippingAttentionValueData.getId();
        this.adId = shippingAttentionValueData.getAdId();
        // The name comes from the item's display text, and the timestamp comes from getUpdatedAt.
        this.attentionName = shippingAttentionValueData.getDisplayText();
        this.hkUpdateTimestamp = shippingAttentionValueData.getUpdatedAt();
        this.isDefault = shippingAttentionValueData.getIsDefault();
        this.setCanEdit(shippingAttentionValueData.getCanEdit());
        this.setSelected(shippingAttentionValueData.getSelected());
        this.setCanMakeDefault(shippingAttentionValueData.getCanMakeDefault());
        this.setCannotDeselect(shippingAttentionValueData.getCannotDeselect());
        return this;
    }
}
