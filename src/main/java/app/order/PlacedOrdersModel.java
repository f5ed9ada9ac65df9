/*
 * Holds the placed-order list state: payment controllers built from order details, order summary
 * strings and the current search text. Data arrives either through the constructor or
 * loadPlacedOrders, which wrap raw OrderDetails, or through addPlacedOrders, which takes items
 * already built. The getters return the live lists, so callers that change them change this model
 * too.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlacedOrdersModel {
    private String searchText = "";
    private ArrayList orderSummaries = new ArrayList();
    private ArrayList placedOrders = new ArrayList();

    public PlacedOrdersModel(ArrayList placedOrdersData) {
        Intrinsics.checkNotNullParameter(placedOrdersData, "placedOrdersData");
        this.loadPlacedOrders(placedOrdersData);
    }

    /**
     * Appends the items as they are, without wrapping them. Callers must pass
     * OrderPaymentController objects to keep the list uniform.
     */
    public final void addPlacedOrders(ArrayList models) {
        Intrinsics.checkNotNullParameter(models, "models");
        this.placedOrders.addAll(models);
    }

    public final void loadPlacedOrders(ArrayList data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Iterator iterator = data.iterator();

        while (iterator.hasNext()) {
            // Every element must be an OrderDetails, or the cast throws ClassCastException. New
            // controllers are appended after any existing orders.
            OrderDetails orderData = (OrderDetails) iterator.next();
            ArrayList placedOrders = this.placedOrders;
            Intrinsics.checkNotNullExpressionValue(orderData, "placedOrderDataObject");
            placedOrders.add(new OrderPaymentController(orderData));
        }

    }

    /**
     * Swaps in new lists rather than emptying the old ones. Lists obtained earlier from the
     * getters keep their old contents. The search text is not reset.
     */
    public final void clearOrders() {
        this.placedOrders = new ArrayList();
        this.orderSummaries = new ArrayList();
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final ArrayList<String> getOrderSummaries() {
        return this.orderSummaries;
    }

    public final ArrayList<OrderPaymentController> getPlacedOrders() {
        return this.placedOrders;
    }

    public final void setSearchText(String searchText) {
        Intrinsics.checkNotNullParameter(searchText, "<set-?>");
        this.searchText = searchText;
    }

    /**
     * Replaces the whole list reference. Later changes the caller makes to the passed list show up
     * here.
     */
    public final void setOrderSummaries(ArrayList orderSummaries) {
        Intrinsics.checkNotNullParameter(orderSummaries, "<set-?>");
        this.orderSummaries = orderSummaries;
    }
}
