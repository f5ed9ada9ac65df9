/*
 * Parses one shipping-attention entry from a JSON object into nullable fields: an id, "AdId", a
 * display text, "HkUpdtTs", a default flag and the four selection flags. Each key is read only
 * when it is present and not JSON null, so a missing key and a null both leave the field null.
 * After construction only the Selectable flags can change, through their setters.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ShippingAttentionItem implements Selectable {
    private String id;
    private Long adId;
    private String displayText;
    private String updatedAt;
    private Boolean isDefault;

    private Boolean selected;
    private Boolean canEdit;
    private Boolean cannotDeselect;
    private Boolean canMakeDefault;

    /**
     * Because isNull is checked first, the fallback values of the opt readers apply only to values
     * of the wrong type, never to missing ones.
     */
    public ShippingAttentionItem(JSONObject shippingAttentionJson) {
        Intrinsics.checkNotNullParameter(shippingAttentionJson, "shippingAttentionJson");
        if (!shippingAttentionJson.isNull("id")) {
            // optString returns the text of any value, so "id": 3 is stored as "3".
            this.id = shippingAttentionJson.optString("id");
        }
        if (!shippingAttentionJson.isNull("AdId")) {
            // A value that cannot be read as a number, such as "AdId": "", gives 0L rather than
            // null.
            this.adId = Long.valueOf(shippingAttentionJson.optLong("AdId"));
        }
        if (!shippingAttentionJson.isNull("DisplayText")) {
            this.displayText = shippingAttentionJson.optString("DisplayText");
        }
        if (!shippingAttentionJson.isNull("HkUpdtTs")) {
            this.updatedAt = shippingAttentionJson.optString("HkUpdtTs");
        }
        if (!shippingAttentionJson.isNull("IsDefault")) {
            // optBoolean accepts true, false or the strings "true" and "false"; "1" and any other
            // value give false.
            this.isDefault = Boolean.valueOf(shippingAttentionJson.optBoolean("IsDefault"));
        }
        if (!shippingAttentionJson.isNull("CanEdit")) {
            setCanEdit(Boolean.valueOf(shippingAttentionJson.optBoolean("CanEdit")));
        }
        if (!shippingAttentionJson.isNull("IsSelected")) {
            setSelected(shippingAttentionJson.optBoolean("IsSelected"));
        }
        if (!shippingAttentionJson.isNull("CannotDeselect")) {
            setCannotDeselect(shippingAttentionJson.optBoolean("CannotDeselect"));
        }
        if (!shippingAttentionJson.isNull("CanMakeDefault")) {
            setCanMakeDefault(shippingAttentionJson.optBoolean("CanMakeDefault"));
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

    public final String getDisplayText() {
        return this.displayText;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getId() {
        return this.id;
    }

    public final Boolean getIsDefault() {
        return this.isDefault;
    }
}
