/*
 * Holds an editable copy of one billing address inside BillingAddressState. copyFrom overwrites
 * the address fields and Selectable flags from a parsed BillingAddress and returns this same
 * object, so the state can store the result directly. copyFrom never touches enabled or
 * defaultFlag, so values set through their setters survive each refresh. defaultBackup keeps the
 * IsDefault value seen on a copy made with defaultModified false.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAddressValue implements Selectable{
    /**
     * Creates an empty value with every field null and defaultFlag false; copyFrom fills it.
     */
    public BillingAddressValue() {
    }

    private Long adId;
    private Long originalAdId;
    private String id;
    private String hkUpdateTs;
    private String companyName;
    private String streetLine1;
    private String streetLine2;
    private String city;
    private String state;
    private String zipCode;
    private String zipBase;
    private String zip4;
    private String foreignZip;
    private String country;
    private Object addressFields;
    private Integer addressType;

    /**
     * The isDefault value captured when copyFrom runs with defaultModified false. Later copies
     * that pass true leave it unchanged.
     */
    private Boolean defaultBackup;
    private Boolean enabled;
    private Boolean isDefault;
    private Boolean isBillingSameAsShipping;

    private Boolean canEdit;
    private Boolean selected;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * A primitive, unlike the Boolean fields, so it reads false rather than null before it is set.
     */
    private boolean defaultFlag;

    @Override
    public Boolean getCanEdit() {
        return canEdit;
    }

    @Override
    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public Boolean getSelected() {
        return selected;
    }

    public Boolean getCannotDeselect() {
        return cannotDeselect;
    }

    public Boolean getCanMakeDefault() {
        return canMakeDefault;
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

    public final Long getAdId() {
        return adId;
    }

    public final Object getAddressFields() {
        return addressFields;
    }

    public final Integer getAddressType() {
        return addressType;
    }

    public final String getCity() {
        return city;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final String getCountry() {
        return country;
    }

    public final String getForeignZip() {
        return foreignZip;
    }

    public final String getHkUpdateTs() {
        return hkUpdateTs;
    }

    public final String getId() {
        return id;
    }

    public final Long getOriginalAdId() {
        return originalAdId;
    }

    public final Boolean getEnabled() {
        return enabled;
    }

    public final String getState() {
        return state;
    }

    public final String getStreetLine1() {
        return streetLine1;
    }

    public final String getStreetLine2() {
        return streetLine2;
    }

    public final Boolean getDefaultBackup() {
        return defaultBackup;
    }

    public final String getZip4() {
        return zip4;
    }

    public final String getZipBase() {
        return zipBase;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final Boolean getIsBillingSameAsShipping() {
        return isBillingSameAsShipping;
    }

    public final Boolean getIsDefault() {
        return isDefault;
    }

    public final boolean getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * The setters below edit only this copy. The next copyFrom overwrites these fields again with
     * the source's values.
     */
    public final void setAddressFields(Object addressFields) {
        this.addressFields = addressFields;
    }

    public final void setCity(String cityName) {
        this.city = cityName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final void setCountry(String code3) {
        this.country = code3;
    }

    public final void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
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
     * Replaces every field except enabled, defaultFlag and, when defaultModified is true,
     * defaultBackup, writing null where the source has no value. Example: with defaultModified
     * false and a source whose IsDefault is true, both isDefault and defaultBackup become true. A
     * later copy with defaultModified true and IsDefault false sets isDefault to false and leaves
     * defaultBackup true.
     */
    public final BillingAddressValue copyFrom(BillingAddress billingAddressValue, boolean defaultModified) {
        Intrinsics.checkNotNullParameter(billingAddressValue, "billingAddressValue");

        this.id = billingAddressValue.getId();
        this.adId = billingAddressValue.getAdId();
        this.originalAdId=billingAddressValue.getAdId();
        this.hkUpdateTs = billingAddressValue.getHkUpdateTs();
        this.companyName = billingAddressValue.getCompanyName();
        this.streetLine1 = billingAddressValue.getStreetLine1();
        this.streetLine2 = billingAddressValue.getStreetLine2();
        this.city = billingAddressValue.getCity();
        this.state = billingAddressValue.getState();
        this.zipCode = billingAddressValue.getZipCode();
        this.zipBase = billingAddressValue.getZipBase();
        this.zip4 = billingAddressValue.getZip4();
        this.foreignZip = billingAddressValue.getForeignZip();
        this.country = billingAddressValue.getCountry();
        this.addressFields = billingAddressValue.getAddressFields();
        this.addressType = billingAddressValue.getAddressType();
        this.isDefault = billingAddressValue.getIsDefault();
        this.isBillingSameAsShipping = billingAddressValue.getIsBillingSameAsShipping();
        if (!defaultModified) {
            this.defaultBackup = billingAddressValue.getIsDefault();
        }

        // The flags go through the Selectable setters, so a null flag on the source clears the
        // local one too.
        this.setCanEdit(billingAddressValue.getCanEdit());
        this.setSelected(billingAddressValue.getSelected());
        this.setCannotDeselect(billingAddressValue.getCannotDeselect());
        this.setCanMakeDefault(billingAddressValue.getCanMakeDefault());

        return this;
    }
}
