package app.search;

import app.dynamicpanel.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The related-products page: the specs of one product that the user can search by.
 */
public class NarrowToBroadData implements PageData {
    private final ArrayList<NarrowToBroadItem> items;

    public NarrowToBroadData(List<NarrowToBroadItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public ArrayList<NarrowToBroadItem> getItems() {
        return this.items;
    }

    @Override
    public String getTitle() {
        return "Related products";
    }
}
