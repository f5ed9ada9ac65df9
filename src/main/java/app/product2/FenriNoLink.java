/*
 * Builds a flow node holding the ordering-header data for one product, from either a product
 * details page or an order line item. Each static factory creates an empty instance and runs the
 * matching init method. That method fills the six fields read through the FlowLinkData getters and
 * sets the node's position and the product-detail ordering header cell type; setLinkTitle can
 * replace the title afterwards.
 */
package app.product2;

import java.util.ArrayList;

import app.product.Price;
import app.product.ProductDetails;
import app.flow.FlowNode;
import app.flow.FlowTypeResolver;
import app.order2.OrderLineItem;

public class FenriNoLink extends FlowNode implements FlowLinkData {

    /**
     * Price list for the link, returned by getChildren in place of the base node's children.
     */
    private ArrayList children3;
    private String subtitle;
    /**
     * Holds the part number for page data and the item name for order-line data.
     */
    private String url;
    private String caption;
    private String hint;
    private String linkTitle;

    protected FenriNoLink() { super(); };

    protected void initFromPage(final ProductDetails item, final String title, final Integer position, final Boolean vertical) {
        this.setPosition(position);
        this.subtitle = item.getStockStatusMessage();
        item.getUnitOfMeasure();
        this.children3 = item.getPrices();
        this.url = item.getPartNumber();
        this.caption = item.getUnitOfMeasurePlural();
        this.hint = item.getUnitOfMeasureSingular();
        this.linkTitle = title;
        // The base children list is set empty, while the prices stay in children3.
        this.setChildren(new ArrayList());
        this.setCellType(FlowTypeResolver.getProductDetailOrderingHeaderType());
    }

    protected void initFromSection(final OrderLineItem item, final Integer position, final Boolean vertical) {
        final ArrayList prices = new ArrayList();
        // The single order-line price becomes a one-element list, so getChildren returns a list
        // here too.
        prices.add(Price.create(item.getPrice(), ""));
        this.setPosition(position);
        // The subtitle is the empty string here, never null.
        this.subtitle = "";
        item.getSku();
        this.children3 = prices;
        this.url = item.getName();
        this.caption = item.getSubtitle();
        this.hint = item.getTitle();
        this.linkTitle = this.linkTitle;
        this.setCellType(FlowTypeResolver.getProductDetailOrderingHeaderType());
    }


    @Override
    public void setLinkTitle(final String title) {
        this.linkTitle = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public ArrayList getChildren() {
        return this.children3;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getLinkTitle() {
        return linkTitle;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public String getHint() {
        return hint;
    }

    public static FenriNoLink fromSectionRequest(final OrderLineItem item, final Integer position, final Boolean vertical) {
        final FenriNoLink link = new FenriNoLink();
        link.initFromSection(item, position, vertical);
        return link;
    }

    public static FenriNoLink fromPageResponse(final ProductDetails item, final String title, final Integer position, final Boolean vertical) {
        final FenriNoLink link = new FenriNoLink();
        link.initFromPage(item, title, position, vertical);
        return link;
    }
}
