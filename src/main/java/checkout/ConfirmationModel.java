/*
 * Holds the client-side copy of a confirmation entry. copyFrom fills it from a ConfirmationItem
 * and returns the same instance, so a holder can refresh it in place. isDefault, email and
 * postalDefault have their own setters, and postalDefault is outside copyFrom, so a value set on
 * it outlives later copies. postalAddr can only be changed through copyFrom.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmationModel implements Selectable {
    private String id;
    private String email;
    private Long adId;
    private String updatedAt;
    private Boolean postalAddr;
    /**
     * ConfirmationItem has no such value, so this stays null until setPostalDefault is called.
     */
    private Boolean postalDefault;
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

    public final Boolean getPostalDefault() {
        return this.postalDefault;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }

    public final void setIsDefault(Boolean bool) {
        this.isDefault = bool;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPostalDefault(Boolean bool) {
        this.postalDefault = bool;
    }

    /**
     * Overwrites every copied field, nulls included, so a key missing from the latest JSON clears
     * the earlier value. postalAddr is written directly here because setPostalAddr stores nothing.
     */
    public final ConfirmationModel copyFrom(ConfirmationItem confirmationValue) {
        Intrinsics.checkNotNullParameter(confirmationValue, "confirmationValue");
        this.id = confirmationValue.getId();
        this.email = confirmationValue.getEmail();
        this.adId = confirmationValue.getAdId();
        this.updatedAt = confirmationValue.getUpdatedAt();
        this.isDefault = confirmationValue.getIsDefault();
        this.postalAddr = confirmationValue.getPostalAddr();
        setCanEdit(confirmationValue.getCanEdit());
        setCannotDeselect(confirmationValue.getCannotDeselect());
        setCanMakeDefault(confirmationValue.getCanMakeDefault());
        setSelected(confirmationValue.getSelected());
        return this;
    }

    // Does not change any state.
    public final void setPostalAddr(boolean postalAddr) {}

    /**
     * Starts false and is changed only by ignore.
     */
    private boolean ignored;

    /**
     * Marks an entry deleted in the popover (its undo bar showing); copyFrom leaves the mark.
     */
    public final void ignore(boolean ignored) {
        this.ignored = ignored;
    }
}
