/*
 * Builds one attribute option from a JSON object plus context the caller supplies: the line item
 * id, attribute id, display name, custom-spec flag, and editing and selected titles. The
 * constructor reads optional keys and falls back to defaults when a key is missing or JSON null: 0
 * for the ids, an empty string for texts, 0 for filterType and null for the image. It sets
 * displayName first, then uses it with the flags to choose the label. The class has no setters, so
 * every value is fixed once the constructor returns.
 */
package app.order2;

import app.dynamicpanel.ImageInfo;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributeOption {
    private String customSpecText;
    private boolean customSpec;
    private String displayName;
    private boolean editable;
    private String editingTitle;
    private ImageInfo imageSource;
    private String label;
    /**
     * Taken from the constructor's long arguments and boxed, so this and parentId are never null.
     */
    private Long lineId;
    private Long parentId;
    /**
     * Becomes 0 rather than null when ProdId is missing or JSON null, and pubId follows the same
     * rule.
     */
    private Long prodId;
    private Long pubId;
    private boolean selected;
    private String selectedTitle;
    private int filterType;

    /**
     * Throws JSONException when a present key has the wrong type, for example a non-boolean
     * IsSelected or a non-numeric ProdId.
     */
    public AttributeOption(JSONObject jsonObj, long lineItemId, long attrId, String attrDisplayName, boolean isSpecs, String editTitle, String selectedTitle, boolean isEditable) throws JSONException {
        String string;
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        Intrinsics.checkNotNullParameter(attrDisplayName, "attrDisplayName");
        Intrinsics.checkNotNullParameter(editTitle, "editingCustomTitle");
        Intrinsics.checkNotNullParameter(selectedTitle, "selectedCustomTitle");
        // Starts empty, so getCustomSpecText returns an empty string rather than null when no
        // usable CustomSpecText is present.
        this.customSpecText = "";
        this.customSpec = isSpecs;
        this.editable = isEditable;
        this.editingTitle = editTitle;
        this.selectedTitle = selectedTitle;
        this.lineId = Long.valueOf(lineItemId);
        this.parentId = Long.valueOf(attrId);
        // Selected stays false when IsSelected is missing or null, and it must be read before the
        // next step because displayName depends on it.
        if (!jsonObj.isNull("IsSelected")) {
            this.selected = jsonObj.getBoolean("IsSelected");
        }
        // For a custom spec, a selected option shows selectedTitle and an unselected one shows
        // editingTitle; any other option shows attrDisplayName.
        if (this.customSpec) {
            if (this.selected) {
                string = this.selectedTitle;
            } else {
                string = this.editingTitle;
            }
        } else {
            string = attrDisplayName;
        }
        this.displayName = string;
        if (!jsonObj.isNull("IsOther")) {
            jsonObj.getBoolean("IsOther");
        }
        // Missing and JSON-null ProdId both give 0, so callers cannot tell these cases apart from
        // an id of 0.
        if (jsonObj.isNull("ProdId")) {
            this.prodId = 0L;
        } else {
            this.prodId = Long.valueOf(jsonObj.getLong("ProdId"));
        }
        if (jsonObj.isNull("PubId")) {
            this.pubId = 0L;
        } else {
            this.pubId = Long.valueOf(jsonObj.getLong("PubId"));
        }
        // When ImageSource is absent, imageSource stays null, so getImageSource callers must
        // handle null.
        if (!jsonObj.isNull("ImageSource")) {
            this.imageSource = new ImageInfo(jsonObj.getString("ImageSource"));
        }
        // Rejects JSON null and also the literal text "null", so neither one reaches
        // customSpecText.
        if (!jsonObj.isNull("CustomSpecText") && (!Intrinsics.areEqual(jsonObj.getString("CustomSpecText"), "null"))) {
            String specText = jsonObj.getString("CustomSpecText");
            Intrinsics.checkNotNullExpressionValue(specText, "jsonObj.getString(\"CustomSpecText\")");
            this.customSpecText = specText;
        }
        // In this branch and the custom-spec branch the CustomSpecText value checked above is
        // kept, so a missing key, JSON null or the text "null" leaves it empty.
        if (Intrinsics.areEqual(this.displayName, "Specifications")) {
            this.label = "Additional_Specs";
            String specText = this.customSpecText;
            Intrinsics.checkNotNullExpressionValue(specText, "jsonObj.getString(\"CustomSpecText\")");
            this.customSpecText = specText;
        } else if (isSpecs) {
            this.label = "Custom_Spec";
            String specText = this.customSpecText;
            Intrinsics.checkNotNullExpressionValue(specText, "jsonObj.getString(\"CustomSpecText\")");
            this.customSpecText = specText;
        } else if (!jsonObj.isNull("Text")) {
            CharSequence charSequence = jsonObj.getString("Text");
            Intrinsics.checkNotNullExpressionValue(charSequence, "jsonObj.getString(\"Text\")");
            if (!(charSequence.length() == 0)) {
                this.label = jsonObj.getString("Text");
            } else {
                this.label = "";
            }
        } else {
            this.label = "";
        }
        // Defaults to 0 when filterType is missing or null.
        if (jsonObj.isNull("filterType")) {
            this.filterType = 0;
        } else {
            this.filterType = jsonObj.getInt("filterType");
        }
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getCustomSpecText() {
        return this.customSpecText;
    }

    public final int getFilterType() {
        return this.filterType;
    }

    public final ImageInfo getImageSource() {
        return this.imageSource;
    }

    public final Long getLineId() {
        return this.lineId;
    }

    public final Long getProdId() {
        return this.prodId;
    }

    public final Long getParentId() {
        return this.parentId;
    }

    public final Long getPubId() {
        return this.pubId;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    public final boolean isCustomSpec() {
        return this.customSpec;
    }
}
