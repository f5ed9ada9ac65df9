/*
 * Builds the top node of a product page's specification tree from product details. It adds one
 * child section per specification attribute, then one per additional-content document link, all
 * one level below the root.
 */
package app.product2;

import java.util.ArrayList;

import app.product.Attribute;
import app.product.DocumentLink;
import app.product.ProductDetails;
import app.flow.FlowNode;
import app.flow.FlowTypeResolver;

public class FlowPageRoot extends FlowNode {

    protected FlowPageRoot() { super(); }

    protected void initRoot(final ProductDetails products, final Integer level) {
        this.setPosition(level);
        this.setText("");
        this.setLink(null);
        // Specifications come before document links: with level 0, two specifications and one link
        // yield three children at position 1, specifications first. A null list adds nothing.
        final ArrayList children = new ArrayList();
        if (products.getSpecifications() != null) {
            for (final Attribute child : (ArrayList<Attribute>) products.getSpecifications()) {
                children.add(FlowSectionNode.fromSectionResponse(child, level + 1));
            }
        }
        if (products.getAdditionalContent() != null) {
            for (final DocumentLink report : (ArrayList<DocumentLink>) products.getAdditionalContent()) {
                children.add(FlowSectionNode.fromLinkResponse(report, level + 1));
            }
        }
        this.setChildren(children);
        this.setCellType(FlowTypeResolver.getSectionHeaderType());
    }


    public static FlowPageRoot fromPageResponse(final ProductDetails products, final Integer level) {
        final FlowPageRoot section = new FlowPageRoot();
        section.initRoot(products, level);
        return section;
    }
}
