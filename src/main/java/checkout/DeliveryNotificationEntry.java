/*
 * Holds one delivery notification choice copied from a DeliveryNotificationValue.
 * DeliveryNotificationState keeps these entries and reuses the same object on later updates by
 * calling copyFrom again. copyFrom overwrites the id, value id, name, address, delivery method and
 * the four selection and edit flags. allowEdit is outside that copy and changes only through
 * setAllowEdit.
 */
package checkout;

public final class DeliveryNotificationEntry implements Selectable {

    private String methodId;

    private Long valueId;

    private String name;

    private String address;

    private String deliveryMethod;

    /**
     * copyFrom never touches this field, so a value set here survives every merge from
     * DeliveryNotificationState.
     */
    private Boolean allowEdit;

    private Boolean canEdit;

    private Boolean selected;

    private Boolean cannotDeselect;

    private Boolean canMakeDefault;

    public final String getAddress() {
        return this.address;
    }

    @Override
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    public final String getDeliveryMethod() {
        return this.deliveryMethod;
    }

    public final String getMethodId() {
        return this.methodId;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getValueId() {
        return this.valueId;
    }

    public final Boolean getAllowEdit() {
        return this.allowEdit;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public void setCanEdit(Boolean bool) {
        this.canEdit = bool;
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

    public final void setChanged(boolean changed) {
    }

    @Override
    public void setSelected(Boolean bool) {
        this.selected = bool;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAllowEdit(Boolean bool) {
        this.allowEdit = bool;
    }

    @Override
    public Boolean getSelected() {
        return this.selected;
    }

    public final DeliveryNotificationEntry copyFrom(DeliveryNotificationValue deliveryNotificationValue) {
        // Null getter results are copied as null, so a field missing from the parsed JSON clears a
        // value the entry held before.
        this.methodId = deliveryNotificationValue.getMethodId();
        this.valueId = deliveryNotificationValue.getValueId();
        this.name = deliveryNotificationValue.getName();
        this.address = deliveryNotificationValue.getAddress();
        this.deliveryMethod = deliveryNotificationValue.getDeliveryMethod();
        setCanEdit(deliveryNotificationValue.getCanEdit());
        setSelected(deliveryNotificationValue.getSelected());
        setCannotDeselect(deliveryNotificationValue.getCannotDeselect());
        setCanMakeDefault(deliveryNotificationValue.getCanMakeDefault());
        // Returning this lets the state code set the same object back at its index.
        return this;
    }
}
