/*
 * Page data for order history that holds a replaceable list of orders under the fixed title
 * "OrderHistory".
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.dynamicpanel.PageData;

public final class OrderHistoryModel implements PageData {
    private ArrayList orders = new ArrayList();

    /**
     * Returns a new empty list on each call and does not read the stored orders.
     */
    @Override
    public ArrayList getItems() {
        return new ArrayList();
    }

    public final ArrayList getOrders() {
        return orders;
    }

    public final void setOrders(ArrayList orders) {
        Intrinsics.checkNotNullParameter(orders, "<set-?>");
        this.orders = orders;
    }

    @Override
    public String getTitle() {
        return "OrderHistory";
    }
}
