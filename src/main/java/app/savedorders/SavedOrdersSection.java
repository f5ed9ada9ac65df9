/*
 * Page-data section for saved orders. The title is fixed, getItems returns a new empty list on
 * every call, and the orders are held in a separately settable list.
 */
package app.savedorders;

import java.util.ArrayList;

import app.dynamicpanel.PageData;

public final class SavedOrdersSection implements PageData {
    private ArrayList savedOrders = new ArrayList();

    @Override
    public ArrayList getItems() {
        return new ArrayList();
    }

    @Override
    public String getTitle() {
        return "SavedOrders";
    }

    public final ArrayList getSavedOrders() {
        return this.savedOrders;
    }

    public final void setSavedOrders(ArrayList savedOrders) {
        this.savedOrders = savedOrders;
    }
}
