/*
 * Holds one delivery method as a mutable bean that copyFrom fills from a ShippingMethodJson.
 * DeliveryMethodState creates one entry per new shipping id. On later updates it calls copyFrom
 * again on the same object, so an entry is updated in place rather than replaced. The selection
 * and edit flags belong to the Selectable contract; the other fields are read through plain
 * getters.
 */
package checkout;

public final class DeliveryMethodEntry implements Selectable {

    private String methodId;

    /**
     * copyFrom fills this from the source's shipping method getter.
     */
    private Integer rank;

    private String label;

    private Integer order;

    /**
     * copyFrom fills this from the source's HkUpdateTimestamp getter.
     */
    private String code;

    private String description;

    private String address;

    private Boolean preferred;

    private String name;

    private Boolean defaultMethod;

    /**
     * copyFrom sets this from the source's isDefault flag on every call.
     */
    private Boolean allowEdit;

    private Long valueId;

    /**
     * Also taken from isDefault. Once set, it keeps that value through later updates, and an entry
     * first created after the state is initialized keeps null here.
     */
    private Boolean cannotDeselect;

    private Boolean canEdit;

    private Boolean selected;

    /**
     * copyFrom fills this from the source's cannotDeselect getter, so it holds the same flag as
     * the source, not its negation.
     */
    private Boolean deselectable;

    /**
     * copyFrom fills this from the source's canMakeDefault getter.
     */
    private Boolean selectable;

    public final String getAddress() {
        return this.address;
    }

    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    public Boolean getDeselectable() {
        return this.deselectable;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getCode() {
        return this.code;
    }

    public final Boolean getPreferred() {
        return this.preferred;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMethodId() {
        return this.methodId;
    }

    public final Long getValueId() {
        return this.valueId;
    }

    public final Boolean getDefaultMethod() {
        return this.defaultMethod;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final Integer getRank() {
        return this.rank;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public final Boolean getAllowEdit() {
        return this.allowEdit;
    }

    public final void setChanged(boolean changed) {
    }

    public final void setDefaultMethod(Boolean bool) {
        this.defaultMethod = bool;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public void setCanEdit(Boolean bool) {
        this.canEdit = bool;
    }

    public Boolean getSelectable() {
        return this.selectable;
    }

    public void setSelectable(Boolean bool) {
        this.selectable = bool;
    }

    @Override
    public void setSelected(Boolean bool) {
        this.selected = bool;
    }

    public final void setAllowEdit(Boolean bool) {
        this.allowEdit = bool;
    }

    @Override
    public Boolean getSelected() {
        return this.selected;
    }

    public void setDeselectable(Boolean bool) {
        this.deselectable = bool;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    // The cannot-deselect flag is only taken over while the owning state is not yet initialized.
    public final DeliveryMethodEntry copyFrom(ShippingMethodJson deliveryMethodValue, boolean initialized) {
        // Every copied field is overwritten on each call, with null whenever the source getter
        // returns null. Label, order, description, address, preferred and name come from the text,
        // sequence, carrier name, account number, enabled and estimate getters.
        this.methodId = deliveryMethodValue.getShippingId();
        this.rank = deliveryMethodValue.getShippingMethod();
        this.label = deliveryMethodValue.getText();
        this.order = deliveryMethodValue.getSequence();
        this.code = deliveryMethodValue.getHkUpdateTimestamp();
        this.description = deliveryMethodValue.getCarrierName();
        this.address = deliveryMethodValue.getAccountNumber();
        this.preferred = deliveryMethodValue.getEnabled();
        this.name = deliveryMethodValue.getEstimate();
        this.allowEdit = deliveryMethodValue.getIsDefault();
        if (!initialized) {
            this.cannotDeselect = deliveryMethodValue.getIsDefault();
        }
        this.valueId = deliveryMethodValue.getPreferenceValueId();
        setCanEdit(deliveryMethodValue.getCanEdit());
        setSelected(deliveryMethodValue.getSelected());
        setDeselectable(deliveryMethodValue.getCannotDeselect());
        setSelectable(deliveryMethodValue.getCanMakeDefault());
        // Returns this same object, so DeliveryMethodState's set call puts the updated entry back
        // at its own position.
        return this;
    }
}
