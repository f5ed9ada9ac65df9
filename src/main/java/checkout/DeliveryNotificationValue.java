/*
 * Parses one delivery notification option from a JSONObject into nullable fields, which
 * DeliveryNotificationEntry.copyFrom later reads. Each field is set only when its key is present
 * and not JSON null, so an absent key leaves the field null rather than a default. The flags go
 * through their setters; the other fields are assigned directly.
 */
package checkout;

import org.json.JSONObject;

public final class DeliveryNotificationValue implements Selectable {

    private Boolean canEdit;

    private Boolean selected;

    private Boolean cannotDeselect;

    private Boolean canMakeDefault;

    /**
     * Read from the lowercase id key. The state classes match entries on this value.
     */
    private String methodId;

    /**
     * Read from the PreferenceValueId key.
     */
    private Long valueId;

    private String name;

    private String address;

    private String deliveryMethod;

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

    public void setCanEdit(Boolean bool) {
        this.canEdit = bool;
    }

    public Boolean getCanMakeDefault() {
        return this.canMakeDefault;
    }

    public void setCanMakeDefault(Boolean bool) {
        this.canMakeDefault = bool;
    }

    public void setCannotDeselect(Boolean bool) {
        this.cannotDeselect = bool;
    }

    @Override
    public void setSelected(Boolean bool) {
        this.selected = bool;
    }

    @Override
    public Boolean getSelected() {
        return this.selected;
    }

    public Boolean getCannotDeselect() {
        return this.cannotDeselect;
    }

    public DeliveryNotificationValue(JSONObject deliveryNotificationJson) {
        // isNull is true both for a missing key and for JSON null, so either case leaves methodId
        // null. optString turns a number such as 42 into the string "42".
        if (!deliveryNotificationJson.isNull("id")) {
            this.methodId = deliveryNotificationJson.optString("id");
        }
        if (!deliveryNotificationJson.isNull("PreferenceValueId")) {
            // optLong gives 0 when the value cannot be read as a number, so a non-numeric
            // PreferenceValueId becomes 0 rather than null.
            this.valueId = Long.valueOf(deliveryNotificationJson.optLong("PreferenceValueId"));
        }
        if (!deliveryNotificationJson.isNull("Name")) {
            this.name = deliveryNotificationJson.optString("Name");
        }
        if (!deliveryNotificationJson.isNull("Address")) {
            this.address = deliveryNotificationJson.optString("Address");
        }
        if (!deliveryNotificationJson.isNull("DeliveryMethod")) {
            this.deliveryMethod = deliveryNotificationJson.optString("DeliveryMethod");
        }
        if (!deliveryNotificationJson.isNull("CanEdit")) {
            // optBoolean gives false for anything other than a boolean or the strings "true" or
            // "false" in any case. An unexpected value such as 1 is therefore stored as false, not
            // null.
            setCanEdit(Boolean.valueOf(deliveryNotificationJson.optBoolean("CanEdit")));
        }
        if (!deliveryNotificationJson.isNull("IsSelected")) {
            // The JSON key is IsSelected, while the field and setter are named selected.
            setSelected(Boolean.valueOf(deliveryNotificationJson.optBoolean("IsSelected")));
        }
        if (!deliveryNotificationJson.isNull("CannotDeselect")) {
            setCannotDeselect(Boolean.valueOf(deliveryNotificationJson.optBoolean("CannotDeselect")));
        }
        if (!deliveryNotificationJson.isNull("CanMakeDefault")) {
            setCanMakeDefault(Boolean.valueOf(deliveryNotificationJson.optBoolean("CanMakeDefault")));
        }
    }
}
