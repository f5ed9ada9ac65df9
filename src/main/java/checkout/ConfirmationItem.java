/*
 * Parses one confirmation entry, carrying an email and postal-address flag beside the shared
 * selection flags, from a JSON object into nullable fields. A missing key and a JSON null both
 * leave the field null, so later code must treat null as "not sent". Only the Selectable flags are
 * writable after construction. ConfirmationModel.copyFrom reads all ten values back out through
 * the getters.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ConfirmationItem implements Selectable {
    private String id;
    private String email;
    private Long adId;
    private String updatedAt;
    private Boolean postalAddr;
    private Boolean isDefault;

    private Boolean selected;
    private Boolean canEdit;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * Every read is guarded by isNull first, so the fallbacks of optString, optLong and optBoolean
     * apply only when a value is present but of the wrong type.
     */
    public ConfirmationItem(JSONObject confirmationJson) {
        Intrinsics.checkNotNullParameter(confirmationJson, "confirmationJson");
        if (!confirmationJson.isNull("id")) {
            // A numeric id becomes its text, so 7 is stored as "7". This string is what copyFrom
            // carries into the model.
            this.id = confirmationJson.optString("id");
        }
        if (!confirmationJson.isNull("Email")) {
            this.email = confirmationJson.optString("Email");
        }
        if (!confirmationJson.isNull("AdId")) {
            // A non-numeric "AdId" such as "x" yields 0L, not null.
            this.adId = Long.valueOf(confirmationJson.optLong("AdId"));
        }
        if (!confirmationJson.isNull("HkUpdtTs")) {
            this.updatedAt = confirmationJson.optString("HkUpdtTs");
        }
        if (!confirmationJson.isNull("IsDefault")) {
            this.isDefault = Boolean.valueOf(confirmationJson.optBoolean("IsDefault"));
        }
        if (!confirmationJson.isNull("PostalAddr")) {
            // optBoolean gives false for anything other than true, false, "true" or "false", so
            // "yes" is stored as false.
            this.postalAddr = Boolean.valueOf(confirmationJson.optBoolean("PostalAddr"));
        }
        if (!confirmationJson.isNull("CanEdit")) {
            setCanEdit(Boolean.valueOf(confirmationJson.optBoolean("CanEdit")));
        }
        if (!confirmationJson.isNull("IsSelected")) {
            setSelected(confirmationJson.optBoolean("IsSelected"));
        }
        if (!confirmationJson.isNull("CannotDeselect")) {
            setCannotDeselect(confirmationJson.optBoolean("CannotDeselect"));
        }
        if (!confirmationJson.isNull("CanMakeDefault")) {
            setCanMakeDefault(confirmationJson.optBoolean("CanMakeDefault"));
        }
    }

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

    public final Boolean getIsDefault() {
        return this.isDefault;
    }
}
