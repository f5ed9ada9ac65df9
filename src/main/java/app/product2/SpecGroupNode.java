/*
 * Converts product attribute groups into filter group data whose children are SpecAttributeNode
 * entries, one per attribute value. Groups come from a product page's specification choices or
 * from an order line's warnings. A null source list gives an empty result, and each group goes
 * through fromGroup in source order.
 */
package app.product2;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.List;

import filter.ProductAttributeGroup;
import filter.ProductAttributeValue;
import app.product.ProductDetails;
import app.flow.FlowSectionData;
import app.order2.OrderLineItem;

public class SpecGroupNode extends FlowSectionData {
    /**
     * Copied from the group's single-select flag; defaults to false.
     */
    public Boolean expanded = Boolean.FALSE;
    /**
     * Replaced by the group's warning message when a group is converted.
     */
    public String label = "";

    private SpecGroupNode(final String caption, final Long prodAttrId, final ArrayList
            actions, final String icon, final DynamicPageLinkData link, final ArrayList subg) {
        super(caption, null, prodAttrId, actions, link, null, null, null, subg);
    }

    public static ArrayList fromPageGroups(final ProductDetails product) {
        final ArrayList root = new ArrayList();
        if (product.getSpecificationChoices() != null) {
            for (final ProductAttributeGroup g : (ArrayList<ProductAttributeGroup>) product.getSpecificationChoices()) {
                root.add(fromGroup(g));
            }
        }
        return root;
    }

    public static ArrayList fromSectionGroups(final OrderLineItem product) {
        final ArrayList root = new ArrayList();
        if (product.getWarnings() != null) {
            for (final ProductAttributeGroup g : (List<ProductAttributeGroup>) product.getWarnings()) {
                root.add(fromGroup(g));
            }
        }
        return root;
    }

    private static SpecGroupNode fromGroup(final ProductAttributeGroup g) {
        final ArrayList subAttrs = new ArrayList();
        // Each value is built with the group as parent, so it takes the group's display name as
        // its code. The value list itself must be non-null.
        for (final ProductAttributeValue a : (List<ProductAttributeValue>) g.getAttributeValues()) {
            subAttrs.add(SpecAttributeNode.fromAttribute(a, g));
        }
        final SpecGroupNode node = new SpecGroupNode(g.getDisplayName(), g.getProdAttributeId(),
                (ArrayList)null, (String)null, (DynamicPageLinkData)null, subAttrs);
        node.expanded = g.getSingleSelect();
        node.label = g.getWarningMessage();
        g.getDisplayName();
        return node;
    }
}
