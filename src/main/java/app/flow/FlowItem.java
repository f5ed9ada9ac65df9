/*
 * Read-only view of a flow entry used to pick its display cell: text, image and abbreviation
 * flags, start and end indexes, image infos, item type and ordering state, plus one selection
 * callback.
 */
package app.flow;

import app.catalog.model.ItemType;
import app.dynamicpanel.ImageInfo;

import java.util.ArrayList;

public interface FlowItem extends FenriNoItem {
    String getTitle();
    Boolean hasStartIndex();
    Boolean isImageOnly();
    Boolean isOrderedItemsSelected();
    Boolean isAbbreviation();
    Boolean hasEndIndex();
    ImageInfo getImage();
    int getStartIndex();
    int getEndIndex();
    Integer getOverlayResId();
    ItemType getItemType();
    int getOrderedItemIndex();
    void onSelected(Integer num);
    ArrayList getImageInfos();
    String getText2();
    Integer getDepth2();
}
