/*
 * Wraps one selectable product attribute value as filter section data. The parent group's display
 * name is kept as its code and the value's display name as its label.
 */
package app.product2;

import java.util.ArrayList;

import filter.ProductAttributeGroup;
import filter.ProductAttributeValue;
import app.flow.FlowSectionData;

public class SpecAttributeNode extends FlowSectionData {

    private String code;
    private String label;

    private SpecAttributeNode(final String caption, final Long prodAttrId,
                              final ArrayList actions, final String icon, final ArrayList children, final String code, final String label) {
        super(caption, null, prodAttrId, actions, null, null, null, null, children);
        this.code = code;
        this.label = label;
    }

    public static SpecAttributeNode fromAttribute(final ProductAttributeValue value, final ProductAttributeGroup parent) {
        String caption;
        // Caption rules apply in order. A name containing Other gives Other, then one containing
        // Additional gives Additional Specifications, then a selected value gives Custom Spec, and
        // otherwise the name itself is used. Other Size gives Other, and an unselected Steel gives
        // Steel.
        if (!value.getDisplayName().contains("Other")) {
            if (value.getDisplayName().contains("Additional")) {
                caption = "Additional Specifications";
            } else {
                if (value.getSelected()) {
                    caption = "Custom Spec";
                } else {
                    caption = value.getDisplayName();
                }
            }
        } else {
            caption = "Other";
        }
        ArrayList icon = null;
        if (value.getImage() != null) {
            icon = new ArrayList();
            // The image list, or null when there is no image, is passed as the constructor's
            // actions argument.
            icon.add(value.getImage());
        }
        return new SpecAttributeNode(caption, value.getProdAttrId(), icon, "", new ArrayList(), parent.getDisplayName(), value.getDisplayName());
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }
}
