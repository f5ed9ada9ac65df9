/*
 * Represents one option of a specification filter and decides, from a shared option index, whether
 * the option is selected or should be hidden. bindData copies the option's label and group code
 * from SpecAttributeNode data, and setCache supplies the index through a weak reference. Selection
 * checks return false while no index is reachable. Options whose names contain Other, Additional
 * or Custom take their option name from the index's first selection instead of from their own
 * label.
 */
package app.product2;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import filter.ProductAttributeValue;
import app.flow.FlowSectionData;
import app.flow.FlowSection;
import app.filter.OptionIndex;

public class SpecFilterNode extends FlowSection implements SpecFilterItem {

    private String attrName;
    private WeakReference pageRef;
    private String name;
    private String selectedValue;

    protected SpecFilterNode() { super(); }

    @Override // app.product2.SpecFilterItem
    public OptionIndex getCache() {
        return (OptionIndex)this.pageRef.get();
    }

    @Override // app.product2.SpecFilterItem
    public String getAttrName() {
        return this.attrName;
    }

    @Override // app.flow.FlowSection
    protected FlowSection newChildFor(final FlowSectionData data) {
        return new SpecFilterNode();
    }

    @Override // app.flow.FlowSection
    protected FlowSection wrapChild(final FlowSection child) {
        return new SpecFilterNode();
    }

    @Override // app.flow.FlowSection
    public void bindData(final FlowSectionData data, final Integer position, final PageType pageType) {
        super.bindData(data, position, pageType);
        if (data.getClass().equals(SpecAttributeNode.class)) {
            final SpecAttributeNode typedData = (SpecAttributeNode)data;
            this.name = typedData.getLabel();
            this.attrName = typedData.getCode();
            // For names containing a marker, this stays null unless a cache was set before
            // binding.
            this.selectedValue = this.getOptionName();
        }
    }

    public Boolean hasAvailableValues() {
        Boolean result = Boolean.FALSE;
        if (this.pageRef != null && this.pageRef.get() != null) {
            final ArrayList values = ((OptionIndex)this.pageRef.get()).getSelections
                    (this.getAttrName());
            if (values != null && values.size() > 0) {
                result = Boolean.TRUE;
            }
        }
        return result;
    }

    public void setCache(final OptionIndex cache) {
        this.pageRef = new WeakReference(cache);
    }

    @Override
    public Boolean isSelected() {
        Boolean result = Boolean.FALSE;
        if (this.pageRef != null && this.pageRef.get() != null) {
            final ArrayList<String> values = ((OptionIndex)this.pageRef.get()).getSelections(this.getAttrName());
            // Compares against getOptionName, so a marker option counts as selected when the first
            // selection resolves to a marker cell.
            if (values != null && values.contains(this.getOptionName())) {
                result = Boolean.TRUE;
            }
        }
        return result;
    }

    @Override
    public String getSelectedValue() {
        return this.selectedValue;
    }

    @Override
    public Boolean isHidden() {
        final Boolean result = Boolean.FALSE;
        // Hidden only when the attribute has selections and this option is not among them.
        // Selections [Steel] hide Brass, and with no selections every option is shown.
        return this.hasAvailableValues() ? !this.isSelected() : result;
    }

    @Override
    public void setSelectedValue(final String value) {
        this.selectedValue = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getOptionName() {
        // Plain names are their own option name. name must be set by bindData first, since a null
        // name throws NullPointerException.
        if (!this.name.contains("Other") && !this.name.contains("Additional") && !this.name.contains(
                "Custom")) {
            return this.getName();
        }
        if (this.pageRef != null && this.pageRef.get() != null) {
            final ArrayList<String> values = ((OptionIndex)this.pageRef.get()).getSelections(
                    this.attrName);
            if (values != null && values.size() > 0) {
                final ProductAttributeValue value = ((OptionIndex)this.pageRef.get()).findCell(
                        values.get(0), this.attrName);
                // The first selection is returned only when the index maps it back to a cell whose
                // display name has a marker; any other case yields null.
                if (value != null && (value.getDisplayName().contains("Other") || value.getDisplayName().contains("Additional") || value.getDisplayName().contains("Custom"))) {
                    return values.get(0);
                }
            }
        }
        return null;
    }
}
