package app.flow;

import app.catalog.model.ItemType;
import app.dynamicpanel.ImageInfo;

import java.util.ArrayList;

/**
 * The content of a flow section that its cell shows: images, copy text, depth and display mode.
 */
public interface SectionContent {
    Boolean isSelectable();

    ArrayList<ImageInfo> getItems();

    void setDepth(Integer depth);

    Boolean hasItems();

    ImageInfo getFirstItem();

    Boolean isCollapsible();

    Boolean hasText2();

    Integer getDepth2();

    Boolean hasProducts();

    String getText2();

    int getDefaultWidth();

    int getDefaultHeight();

    ItemType getDisplayMode();
}
