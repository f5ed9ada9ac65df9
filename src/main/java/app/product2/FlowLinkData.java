package app.product2;

import java.util.ArrayList;

import app.flow.FenriNoItem;

/**
 * Header row data. Pricing comes from getChildren, and the part identifier or item name comes from
 * getUrl.
 */
public interface FlowLinkData extends FenriNoItem {
    void setLinkTitle(String title);

    String getSubtitle();

    /**
     * Get the pricing for the link.
     * @return the price list
     */
    ArrayList getChildren();

    String getUrl();

    String getLinkTitle();

    String getCaption();

    String getHint();
}
