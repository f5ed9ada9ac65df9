/*
 * Parses one delivery-address JSON object into nullable fields, which
 * DeliveryAddressValue.copyFrom later reads through the getters. The constructor copies a key only
 * when it is present and not JSON null, so a field left null means "not sent", as distinct from
 * false, zero or an empty string. The four selection flags are written through public setters,
 * which code outside the constructor can also call. The address fields have no setters here.
 * DeliveryAddressSection pairs these objects with its existing values by getOriginalAdId.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class DeliveryAddressJson implements Selectable {
    private String addressId;
    /**
     * Holds the raw value returned by opt, so it may be a nested JSONObject, a JSONArray, a string
     * or a number. Callers must check its type before use.
     */
    private Object addressFields;
    private Integer addressType;
    private Long adId;
    /**
     * DeliveryAddressSection uses this as the key to pair incoming addresses with existing values.
     * Two objects whose original ad id is null count as the same address there, because
     * Intrinsics.areEqual treats null as equal to null.
     */
    private Long originalAdId;
    private String city;
    private String companyName;
    private String country;
    private String foreignZip;
    /**
     * Filled from the "HkUpdtTs" key and copied into DeliveryAddressValue's hkUpdateTimestamp.
     */
    private String updateTimestamp;
    private Boolean isBillingSameAsShipping;
    private Boolean isDefault;
    private String state;
    private String streetLine1;
    private String streetLine2;
    private String zip4;
    private String zipBase;
    private String zipCode;
    private Boolean canEdit;
    private Boolean isSelected;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * In org.json, isNull is true both for a missing key and for an explicit JSON null, so either
     * case leaves the field null. The opt calls then coerce whatever value is there: "AdId": "42"
     * gives 42L, while "AdId": "abc" gives 0L, not null.
     */
    public DeliveryAddressJson(JSONObject deliveryAddressJson) {
        Intrinsics.checkNotNullParameter(deliveryAddressJson, "deliveryAddressJson");
        if (!deliveryAddressJson.isNull("id")) {
            // optString turns non-string values into text, so "id": 7 is stored as "7".
            this.addressId = deliveryAddressJson.optString("id");
        }
        if (!deliveryAddressJson.isNull("AdId")) {
            this.adId = deliveryAddressJson.optLong("AdId");
        }
        if (!deliveryAddressJson.isNull("OriginalAdId")) {
            this.originalAdId = deliveryAddressJson.optLong("OriginalAdId");
        }
        if (!deliveryAddressJson.isNull("HkUpdtTs")) {
            this.updateTimestamp = deliveryAddressJson.optString("HkUpdtTs");
        }
        if (!deliveryAddressJson.isNull("CompanyName")) {
            this.companyName = deliveryAddressJson.optString("CompanyName");
        }
        if (!deliveryAddressJson.isNull("StreetLine1")) {
            this.streetLine1 = deliveryAddressJson.optString("StreetLine1");
        }
        if (!deliveryAddressJson.isNull("StreetLine2")) {
            this.streetLine2 = deliveryAddressJson.optString("StreetLine2");
        }
        if (!deliveryAddressJson.isNull("City")) {
            this.city = deliveryAddressJson.optString("City");
        }
        if (!deliveryAddressJson.isNull("State")) {
            this.state = deliveryAddressJson.optString("State");
        }
        if (!deliveryAddressJson.isNull("ZipCode")) {
            this.zipCode = deliveryAddressJson.optString("ZipCode");
        }
        if (!deliveryAddressJson.isNull("ZipBase")) {
            this.zipBase = deliveryAddressJson.optString("ZipBase");
        }
        if (!deliveryAddressJson.isNull("Zip4")) {
            this.zip4 = deliveryAddressJson.optString("Zip4");
        }
        if (!deliveryAddressJson.isNull("ForeignZip")) {
            this.foreignZip = deliveryAddressJson.optString("ForeignZip");
        }
        if (!deliveryAddressJson.isNull("Country")) {
            this.country = deliveryAddressJson.optString("Country");
        }
        if (!deliveryAddressJson.isNull("AddressFields")) {
            this.addressFields = deliveryAddressJson.opt("AddressFields");
        }
        if (!deliveryAddressJson.isNull("AddressType")) {
            // optInt narrows numbers, so an AddressType of 2.9 is stored as 2.
            this.addressType = deliveryAddressJson.optInt("AddressType");
        }
        if (!deliveryAddressJson.isNull("IsDefault")) {
            // optBoolean accepts a JSON boolean or the strings "true" and "false" in any case. Any
            // other value, such as 1, becomes false rather than null.
            this.isDefault = deliveryAddressJson.optBoolean("IsDefault");
        }
        if (!deliveryAddressJson.isNull("IsBillingSameAsShipping")) {
            this.isBillingSameAsShipping = deliveryAddressJson.optBoolean("IsBillingSameAsShipping");
        }
        if (!deliveryAddressJson.isNull("CanEdit")) {
            // Unlike the fields above, the selection flags are written through their public
            // setters, the same path that code outside the constructor uses to change them.
            this.setCanEdit(deliveryAddressJson.optBoolean("CanEdit"));
        }
        if (!deliveryAddressJson.isNull("IsSelected")) {
            this.setSelected(deliveryAddressJson.optBoolean("IsSelected"));
        }
        if (!deliveryAddressJson.isNull("CannotDeselect")) {
            this.setCannotDeselect(deliveryAddressJson.optBoolean("CannotDeselect"));
        }
        if (!deliveryAddressJson.isNull("CanMakeDefault")) {
            this.setCanMakeDefault(deliveryAddressJson.optBoolean("CanMakeDefault"));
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

    /**
     * Returns null when "IsSelected" was absent or null, so callers must check before unboxing.
     */
    @Override
    public Boolean getSelected() {
        return this.isSelected;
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

    public final String getUpdateTimestamp() {
        return this.updateTimestamp;
    }

    public final String getAddressId() {
        return this.addressId;
    }

    public final Long getOriginalAdId() {
        return this.originalAdId;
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

    /**
     * The setters accept null, which puts that flag back in its "not sent" state.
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
