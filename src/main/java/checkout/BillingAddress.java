/*
 * Reads one billing address record from a JSONObject into read-only fields, plus four flags that
 * follow the shared Selectable contract. Apart from the flag setters, the constructor is the only
 * way data enters. Each JSON key is copied only when it is present and not JSON null, so absent
 * keys leave the field null. BillingAddressState copies these objects into BillingAddressValue
 * entries, which hold the editable state.
 */
package checkout;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAddress implements Selectable{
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
    /**
     * Holds whatever raw value org.json returns for the key, such as a nested JSONObject, a
     * JSONArray or a string.
     */
    private Object addressFields;
    private Integer addressType;
    private Boolean isDefault;
    private Boolean isBillingSameAsShipping;
    private Long adId;
    private Long originalAdId;

    /**
     * The selection and edit flags stay null when the JSON lacks them. A caller comparing them
     * with Boolean.TRUE therefore reads null as not set.
     */
    private Boolean canEdit;
    private Boolean selected;

    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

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

    public final String getState() {
        return state;
    }

    public final String getStreetLine1() {
        return streetLine1;
    }

    public final String getStreetLine2() {
        return streetLine2;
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

    /**
     * Rejects a null JSONObject. isNull is true both for a missing key and for an explicit JSON
     * null, which is why every field read is guarded by it.
     */
    public BillingAddress(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "billingAddressJson");

        if (!json.isNull("id")) {
            // optString turns a numeric id into its text form, so 42 becomes "42".
            this.id = json.optString("id");
        }

        // JSON key names differ from field names here and below, e.g. AdId, HkUpdtTs and
        // IsSelected. A present value that cannot be read as a number yields 0 from optLong.
        if (!json.isNull("AdId")) {
            this.adId = Long.valueOf(json.optLong("AdId"));
        }

        if (!json.isNull("OriginalAdId")) {
            this.originalAdId = Long.valueOf(json.optLong("OriginalAdId"));
        }

        if (!json.isNull("HkUpdtTs")) {
            this.hkUpdateTs = json.optString("HkUpdtTs");
        }

        if (!json.isNull("CompanyName")) {
            this.companyName = json.optString("CompanyName");
        }

        if (!json.isNull("StreetLine1")) {
            this.streetLine1 = json.optString("StreetLine1");
        }

        if (!json.isNull("StreetLine2")) {
            this.streetLine2 = json.optString("StreetLine2");
        }

        if (!json.isNull("City")) {
            this.city = json.optString("City");
        }

        if (!json.isNull("State")) {
            this.state = json.optString("State");
        }

        if (!json.isNull("ZipCode")) {
            this.zipCode = json.optString("ZipCode");
        }

        if (!json.isNull("ZipBase")) {
            this.zipBase = json.optString("ZipBase");
        }

        if (!json.isNull("Zip4")) {
            this.zip4 = json.optString("Zip4");
        }

        if (!json.isNull("ForeignZip")) {
            this.foreignZip = json.optString("ForeignZip");
        }

        if (!json.isNull("Country")) {
            this.country = json.optString("Country");
        }

        if (!json.isNull("AddressFields")) {
            this.addressFields = json.opt("AddressFields");
        }

        // optInt and optBoolean return 0 and false when a value is present but not convertible, so
        // a malformed flag becomes false rather than staying null.
        if (!json.isNull("AddressType")) {
            this.addressType = json.optInt("AddressType");
        }

        if (!json.isNull("IsDefault")) {
            this.isDefault = json.optBoolean("IsDefault");
        }

        if (!json.isNull("IsBillingSameAsShipping")) {
            this.isBillingSameAsShipping = Boolean.valueOf(json.optBoolean("IsBillingSameAsShipping"));
        }

        if (!json.isNull("CanEdit")) {
            this.setCanEdit(json.optBoolean("CanEdit"));
        }

        if (!json.isNull("IsSelected")) {
            this.setSelected(json.optBoolean("IsSelected"));
        }

        if (!json.isNull("CannotDeselect")) {
            this.setCannotDeselect(json.optBoolean("CannotDeselect"));
        }

        if (!json.isNull("CanMakeDefault")) {
            this.setCanMakeDefault(json.optBoolean("CanMakeDefault"));
        }
    }
}
