/*
 * Holds a view-ready copy of one order line that bind fills from a LineItem, together with UI
 * state such as the selected, visible and enabled flags, the removing flag and an attached
 * EditText. bind stores many source values in fields whose names do not match them: the title
 * holds the line number and the quantity holds the order line sequence. Read each field through
 * the mapping in bind, not by its name. OrderLineList matches items to incoming models by
 * getQuantity against getOrderLineSeq, and OrderLineComparator sorts by title as an integer. Every
 * String field starts empty, so getters return "" before the first bind.
 */
package app.order2;

import android.widget.EditText;

import app.dynamicpanel.ImageInfo;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderLineItem2 {
    /**
     * Set only through setEditText, and bind never touches it, so it survives rebinds done by
     * OrderLineList.
     */
    private EditText editText;
    private boolean selected;
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private String id = "";
    private String altId = "";
    private String rawStatus = "";
    private List optionList = new ArrayList();
    private String statusText = "";
    private boolean visible;
    private String quantity = "";
    private String unitPrice = "";
    private boolean hidden;
    private boolean hasError;
    private String size = "";
    private String category = "";
    private String pricing = "";
    private DynamicPageLinkData linkData;
    private String shipping = "";
    private String lastValue = "";
    private String brand = "";
    private String unit = "";
    private boolean enabled;
    private boolean required;
    private String partNumber = "";
    private String materialName = "";
    private String dimensions = "";
    private String material = "";
    private String spec = "";
    private String finish = "";
    private String color = "";
    private String finishCode = "";
    private String series = "";
    private String minQty = "";
    private String maxQty = "";
    private String rawSku = "";
    private String finishName = "";
    private String note = "";
    /**
     * Starts as an empty LinkedHashMap, but bind replaces it with the model's substitutes.
     */
    private Map attributes = new LinkedHashMap();
    private String imageUrl = "";
    private String label = "";
    /**
     * Changed only through setRemoving, and bind leaves it alone, so an in-place rebind keeps the
     * pending-removal state.
     */
    private boolean removing;
    private ImageInfo imageSource;

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getUnitPrice() {
        return this.unitPrice;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAltId() {
        return this.altId;
    }

    public final List getOptionList() {
        return this.optionList;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getQuantity() {
        return this.quantity;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean hasError() {
        return this.hasError;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getPricing() {
        return this.pricing;
    }

    public final DynamicPageLinkData getLinkData() {
        return this.linkData;
    }

    public final String getShipping() {
        return this.shipping;
    }

    public final String getLastValue() {
        return this.lastValue;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getPartNumber() {
        return this.partNumber;
    }

    public final String getMaterialName() {
        return this.materialName;
    }

    public final String getDimensions() {
        return this.dimensions;
    }

    public final String getMaterial() {
        return this.material;
    }

    public final String getSpec() {
        return this.spec;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getFinish() {
        return this.finish;
    }

    public final String getFinishCode() {
        return this.finishCode;
    }

    public final EditText getEditText() {
        return this.editText;
    }

    public final String getSeries() {
        return this.series;
    }

    public final String getMinQty() {
        return this.minQty;
    }

    public final String getMaxQty() {
        return this.maxQty;
    }

    public final String getRawSku() {
        return this.rawSku;
    }

    public final String getFinishName() {
        return this.finishName;
    }

    public final String getNote() {
        return this.note;
    }

    public final Map getAttributes() {
        return this.attributes;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final ImageInfo getImageSource() {
        return this.imageSource;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * The line's show-tax-by-line value, which sets the tax checkbox.
     */
    public final String getTaxChecked() {
        return this.rawSku;
    }

    /**
     * True while the line's undo tile is showing, before its deletion is sent.
     */
    public final boolean isRemoving() {
        return this.removing;
    }

    public final void setRemoving(boolean removing) {
        this.removing = removing;
    }

    /**
     * Like the other String setters, this throws on null, which keeps the field's never-null rule.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setEditText(EditText editText) {
        this.editText = editText;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setQuantity(String quantity) {
        Intrinsics.checkNotNullParameter(quantity, "<set-?>");
        this.quantity = quantity;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setUnitPrice(String unitPrice) {
        Intrinsics.checkNotNullParameter(unitPrice, "<set-?>");
        this.unitPrice = unitPrice;
    }

    public final void setUnit(String unit) {
        Intrinsics.checkNotNullParameter(unit, "<set-?>");
        this.unit = unit;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rebinding an existing item overwrites every model-derived field except selected, which
     * changes only in select mode, so calling bind again on the same object is how OrderLineList
     * updates a line in place.
     */
    public final OrderLineItem2 bind(LineItem orderLineModel, boolean isSelectMode) {
        Intrinsics.checkNotNullParameter(orderLineModel, "orderLineModel");
        // PartNumber holds the image path, and subtitle, set below, holds the part number.
        this.partNumber = orderLineModel.getImagePath();
        this.imageSource = orderLineModel.getIconicImage();
        // Title holds the line number, and OrderLineComparator parses it with Integer.parseInt, so
        // it must be an integer string for sorting to work.
        this.title = orderLineModel.getLineNumber();
        this.subtitle = orderLineModel.getPartNumber();
        // Description holds the quantity, while the quantity field is set further down from the
        // order line sequence.
        this.description = orderLineModel.getQuantity();
        this.brand = orderLineModel.getUnitPriceUnitOfMeasure();
        this.unitPrice = orderLineModel.getReference();
        this.id = orderLineModel.getDetails();
        this.altId = orderLineModel.getDetailsWithSpecs();
        // ImageUrl holds the model's title, and label holds the total price.
        this.imageUrl = orderLineModel.getTitle();
        this.linkData = orderLineModel.getCatalogLink();
        this.label = orderLineModel.getTotalPrice();
        this.spec = orderLineModel.getUnitOfMeasure();
        this.material = orderLineModel.getUnitPrice();
        // The order line sequence stored here is the key OrderLineList uses to match and remove
        // lines, so changing this mapping breaks updates.
        this.quantity = orderLineModel.getOrderLineSeq();
        this.unit = orderLineModel.isTaxed();
        // The show-tax-by-line value kept here is what getTaxChecked returns.
        this.rawSku = orderLineModel.getShowTaxByLine();
        this.rawStatus = orderLineModel.isShowingLineReferences();
        // Outside select mode, selected keeps its earlier value; parseBoolean gives true only for
        // "true" in any letter case, so "yes" or "1" gives false.
        if (isSelectMode) {
            this.selected = Boolean.parseBoolean(this.rawStatus);
        }
        this.statusText = orderLineModel.getLineErrorMessage();
        orderLineModel.getLineErrorExtendedMessage();
        orderLineModel.isEmphasized();
        this.shipping = orderLineModel.getShortTerm();
        // The quantity, spec-selection and discontinued error messages go into dimensions, finish
        // and size, the three fields the hasError test reads.
        this.dimensions = orderLineModel.getQuantityErrorMessage();
        this.materialName = orderLineModel.getQuantityErrorExtendedMessage();
        this.finish = orderLineModel.getSpecSelectionErrorMessage();
        this.finishCode = orderLineModel.getSpecSelectionErrorExtended();
        this.minQty = orderLineModel.getUnselectedCustomSpecErrorMessage();
        this.maxQty = orderLineModel.getUnselectedCustomSpecExtended();
        this.color = orderLineModel.getChangeSpecSelectionsMessage();
        this.size = orderLineModel.getDiscontinuedErrorMessage();
        this.category = orderLineModel.getDiscontinuedErrorExtended();
        this.finishName = orderLineModel.getSimilarProductsLink();
        this.series = orderLineModel.getShippingCommitment();
        this.pricing = orderLineModel.getPartNumberErrorMessage();
        // Stores the model's specs list itself as optionList, so later changes to that list also
        // show in this item.
        this.optionList = orderLineModel.getSpecs();
        this.required = orderLineModel.isLegacy();
        // Set when at least two of the three error messages are present
        this.hasError = false;
        // Checks each pair of the three messages: an empty quantity message with both others
        // present still gives true, but a single message gives false.
        if (!(this.dimensions.length() == 0) && !(this.finish.length() == 0)
                || !(this.dimensions.length() == 0) && !(this.size.length() == 0)
                || !(this.finish.length() == 0) && !(this.size.length() == 0)) {
            // Recomputed on every bind, so a rebind whose messages no longer qualify clears it.
            // E.g. quantity and discontinued messages both present gives true.
            this.hasError = true;
        }
        this.note = orderLineModel.getSubstituteMessage();
        orderLineModel.getHasMultipleSubstituteParts();
        this.attributes = orderLineModel.getSubstitutes();
        // Hidden holds the model's line-error flag.
        this.hidden = orderLineModel.getHasLineError();
        this.lastValue = orderLineModel.getProp65WarningText();
        // Returning this lets callers write new OrderLineItem2().bind(model, mode) in one
        // expression.
        return this;
    }
}
