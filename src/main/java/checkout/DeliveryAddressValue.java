/*
 * A mutable copy of one delivery address, as held in DeliveryAddressSection's list. copyFrom
 * overwrites the address fields and the four selection flags from a DeliveryAddressJson and
 * returns the same instance. copyFrom never touches isCommitted or isLocked, and sets
 * defaultPending only on an uninitialized pass, so those three survive refreshes from new data.
 * getFormattedAddress renders the street, city, state and zip code as one text block.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryAddressValue implements Selectable {
    private String addressId;
    private Object addressFields;
    private Integer addressType;
    private Long adId;
    private Long originalAdId;
    private String city;
    private String companyName;
    private Boolean canEdit;
    private Boolean canMakeDefault;
    private Boolean cannotDeselect;
    private String country;
    private String foreignZip;
    /**
     * Copied from DeliveryAddressJson.getUpdateTimestamp, which is read from the "HkUpdtTs" key.
     */
    private String hkUpdateTimestamp;
    private Boolean isBillingSameAsShipping;
    /**
     * A primitive, so it starts false, and only setCommitted changes it.
     */
    private boolean isCommitted;
    private Boolean isDefault;
    private Boolean isLocked;
    private Boolean isSelected;
    /**
     * Can drift from isDefault: it is copied from IsDefault only while the section is
     * uninitialized, whereas isDefault follows every copy.
     */
    private Boolean defaultPending;
    private String state;
    private String streetLine1;
    private String streetLine2;
    private String zip4;
    private String zipBase;
    private String zipCode;

    public final boolean isCommitted() {
        return this.isCommitted;
    }

    /**
     * The setters below let code change a value locally. The next copyFrom overwrites all of them
     * with incoming data except setCommitted and setLocked.
     */
    public final void setAddressFields(Object addressFields) {
        this.addressFields = addressFields;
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

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setCommitted(boolean committed) {
        this.isCommitted = committed;
    }

    public final void setLocked(Boolean locked) {
        this.isLocked = locked;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setStreetLine1(String streetLine1) {
        this.streetLine1 = streetLine1;
    }

    public final void setStreetLine2(String streetLine2) {
        this.streetLine2 = streetLine2;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Every copied field is assigned unconditionally, so a null in the source clears the local
     * value; for example, a missing "City" sets city to null. Returning this lets the section add
     * or set the value in one expression.
     */
    public final DeliveryAddressValue copyFrom(DeliveryAddressJson deliveryAddressValue, boolean initialized) {
        Intrinsics.checkNotNullParameter(deliveryAddressValue, "deliveryAddressValue");
        this.addressId = deliveryAddressValue.getAddressId();
        this.adId = deliveryAddressValue.getAdId();
        this.originalAdId = deliveryAddressValue.getOriginalAdId();
        this.hkUpdateTimestamp = deliveryAddressValue.getUpdateTimestamp();
        this.companyName = deliveryAddressValue.getCompanyName();
        this.streetLine1 = deliveryAddressValue.getStreetLine1();
        this.streetLine2 = deliveryAddressValue.getStreetLine2();
        this.city = deliveryAddressValue.getCity();
        this.state = deliveryAddressValue.getState();
        this.zipCode = deliveryAddressValue.getZipCode();
        this.zipBase = deliveryAddressValue.getZipBase();
        this.zip4 = deliveryAddressValue.getZip4();
        this.foreignZip = deliveryAddressValue.getForeignZip();
        this.country = deliveryAddressValue.getCountry();
        this.addressFields = deliveryAddressValue.getAddressFields();
        this.addressType = deliveryAddressValue.getAddressType();
        this.isDefault = deliveryAddressValue.getIsDefault();
        this.isBillingSameAsShipping = deliveryAddressValue.getIsBillingSameAsShipping();
        // The pending default is only taken from the data before the section is initialized.
        if (!initialized) {
            // Example: a first pass with IsDefault true sets defaultPending to true. A later pass
            // with initialized true and IsDefault false leaves defaultPending true while isDefault
            // becomes false.
            this.defaultPending = deliveryAddressValue.getIsDefault();
        }
        this.setCanEdit(deliveryAddressValue.getCanEdit());
        this.setSelected(deliveryAddressValue.getSelected());
        this.setCannotDeselect(deliveryAddressValue.getCannotDeselect());
        this.setCanMakeDefault(deliveryAddressValue.getCanMakeDefault());
        return this;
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

    /**
     * Always yields three lines: null parts render as empty text while the separators stay.
     * Street1 "A", street2 null, city "B", state "C" and zip code "D" give "A\n\nB, C D". The
     * zipBase, zip4, foreignZip, country and company name are not included.
     */
    public final String getFormattedAddress() {
        return part(this.streetLine1) + "\n" + part(this.streetLine2) + "\n" + part(this.city) + ", " + part(this.state) + " " + part(this.zipCode);
    }

    /**
     * Maps null to "", so concatenation never prints "null".
     */
    private static String part(String value) {
        return value == null ? "" : value;
    }

    public final Long getAdId() {
        return this.adId;
    }

    public final Object getAddressFields() {
        return this.addressFields;
    }

    public final Integer getAddressType() {
        return this.addressType;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getForeignZip() {
        return this.foreignZip;
    }

    public final String getHkUpdateTimestamp() {
        return this.hkUpdateTimestamp;
    }

    public final String getAddressId() {
        return this.addressId;
    }

    /**
     * DeliveryAddressSection uses this key to pair this value with incoming data.
     */
    public final Long getOriginalAdId() {
        return this.originalAdId;
    }

    public final Boolean getLocked() {
        return this.isLocked;
    }

    public final String getState() {
        return this.state;
    }

    public final String getStreetLine1() {
        return this.streetLine1;
    }

    public final String getStreetLine2() {
        return this.streetLine2;
    }

    /**
     * Null until a copy is made while the section is uninitialized.
     */
    public final Boolean getDefaultPending() {
        return this.defaultPending;
    }

    public final String getZip4() {
        return this.zip4;
    }

    public final String getZipBase() {
        return this.zipBase;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final Boolean getIsBillingSameAsShipping() {
        return this.isBillingSameAsShipping;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }
}
