package app.flow;

import app.catalog.model.ItemType;
import app.dynamicpanel.ImageInfo;

import java.util.ArrayList;

/**
 * The Boolean flags are unboxed by FlowTypeResolver, so they must not return null there. The first
 * getImageInfos entry must be an ImageInfo.
 */
public interface FlowItem extends FenriNoItem {
    String getValue();
    Boolean isBold();
    Boolean isImageOnly();
    Boolean isChecked();
    Boolean isAbbreviation();
    Boolean isCollapsed();
    ImageInfo getImage();
    int getColumnCount();
    int getRowSpan();
    Integer getSortOrder();
    ItemType getItemType();
    int getItemCount();
    void setDepth(Integer num);
    ArrayList getImageInfos();
    String getText2();
    Integer getDepth2();
}
