/*
 * Flow item built from one ProductCollection and an optional CollectionItem. It exposes the
 * collection's text, images, part numbers, link, type and an index range for flow layout code. The
 * constructor fills every field once. Most getters return a field, and the FlowItem members it has
 * no data for return null or false, or do nothing.
 */
package app.collections3;

import android.text.SpannableString;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.catalog.model.ItemType;
import app.catalog.model.ProductCollection;
import app.dynamicpanel.ImageInfo;
import app.flow.FlowItem;
import app.industrial.IndustrialSpecIndex;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionItem;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class OrderedItemsViewData implements FlowItem {
    @Override
    public Boolean isOrderedItemsSelected() {

        // True only for an OrderedItems item; the constructor stores -1 for any other type, so
        // this is false for them.
        return getOrderedItemIndex() >= 0 && this.getItemType() == ItemType.OrderedItems;
    }

    @Override
    public int getEndIndex() {

        return this.endIndex;
    }

    public ArrayList<ImageInfo> getItems() {

        return this.items;
    }

    @Override
    public int getOrderedItemIndex() {

        return this.orderedItemIndex;
    }

    public Boolean hasItems() {

        // Counts images only, not the part numbers held in extras; for example, one image gives
        // true and none gives false.
        return this.items.size() > 0;
    }

    public final CollectionItem getSourceItem() {

        return this.sourceItem;
    }

    public final DynamicPageLinkData getPageLink() {

        return this.pageLink;
    }

    public final ArrayList getExtras() {

        return this.extras;
    }

    @Override
    public ImageInfo getImage() {

        // The first image, or null when the list is empty.
        return (ImageInfo) CollectionsKt.firstOrNull(this.items);
    }

    public Boolean isSelectable() {
        return false;
    }

    @Override
    public ArrayList getImageInfos() {

        // Returns the same list object as getItems.
        return this.items;
    }

    /**
     * A card is laid out by its own holder, never as an image-only or abbreviation cell.
     */
    @Override
    public Boolean isImageOnly() {
        return false;
    }

    @Override
    public Boolean isAbbreviation() {
        return false;
    }

    @Override
    public SpannableString getText() {

        return this.text;
    }

    @Override
    public int getStartIndex() {

        return this.startIndex;
    }

    @Override
    public Boolean hasEndIndex() {

        // -1 means no end; it is stored when no source item was given.
        return this.endIndex >= 0;
    }

    @Override
    public Boolean hasText() {

        // The empty text set first is replaced by data's text, so this reflects that text's
        // length.
        return this.text.length() > 0;
    }

    @Override
    public Boolean hasStartIndex() {

        return this.startIndex >= 0;
    }

    @Override
    public ItemType getItemType() {

        return this.itemType;
    }

    /**
     * Fields get defaults first and are then overwritten from data; only sourceItem, startIndex
     * and endIndex depend on the source item.
     */
    public OrderedItemsViewData(ProductCollection data, CollectionItem sourceItem) {
        Intrinsics.checkNotNullParameter(data, "data");

        this.sourceItem = sourceItem;
        this.text = new SpannableString("");
        this.items = new ArrayList();
        // Start is the source item's position and end is its count, or -1 each with no source
        // item; for example, position 4 and count 2 give 4 and 2, so both hasStartIndex and
        // hasEndIndex are true.
        this.startIndex = sourceItem == null ? -1 : sourceItem.getPosition();
        this.endIndex = sourceItem == null ? -1 : sourceItem.getCount();
        this.extras = new ArrayList();
        this.itemType = data.getType();
        data.getIdentifier();
        // Only an OrderedItems collection keeps its position; for example, position 3 on any other
        // type stores -1.
        int orderedIndex = data.getType() == ItemType.OrderedItems ? data.getPosition() : -1;
        this.orderedItemIndex = orderedIndex;
        this.text = data.getText();
        this.items = data.getImages();
        data.getNumericId();
        this.extras = data.getPartNumbers();
        this.pageLink = data.getLink();
    }

    @Override
    public void onSelected(Integer index) {
    }

    @Override
    public IndustrialSpecIndex getStyle() {

        return null;
    }

    @Override
    public Integer getPosition() {

        return null;
    }

    @Override
    public Integer getOverlayResId() {

        return null;
    }

    @Override
    public String getTitle() {

        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public Integer getDepth2() {
        return null;
    }

    private final CollectionItem sourceItem;
    private SpannableString text;
    private ArrayList items;
    private int startIndex;
    private int endIndex;
    private ArrayList extras;
    private ItemType itemType;
    private final int orderedItemIndex;

    private DynamicPageLinkData pageLink;
}
