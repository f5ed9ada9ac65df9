/*
 * Shows the loaded placed orders and then chains a second request: an order-id search with an
 * empty search string, whose callback is ClearResultsLambda.
 */
package orderhistory;

import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import kotlin.Unit;

final class PlacedOrdersLambda extends Lambda implements ClickCallback {
    final OrderHistoryPage page;

    PlacedOrdersLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void showPlacedOrders(ArrayList placedOrdersData) {
        Intrinsics.checkNotNullParameter(placedOrdersData, "placedOrdersData");
        // The request id is cleared first because the request behind this callback has finished.
        // At the end it is replaced by the id of the follow-up request.
        OrderHistoryPage.setDataRequestId(this.page, null);
        OrderHistoryPage.getOrderData(this.page).clearOrders();
        OrderHistoryPage.getOrderData(this.page).loadPlacedOrders(placedOrdersData);
        OrderHistoryPage.refreshOrderData(this.page, OrderHistoryPage.getOrderData(this.page));
        OrderHistoryPage.getRecyclerView(this.page).setAlpha(1.0f);
        OrderHistoryPage page = this.page;
        OrderHistoryPage.setDataRequestId(page, OrderHistoryPage.requestOrderIdsForSearch(page, "", new ClearResultsLambda(this.page)));
    }

    @Override
    public void onDataLoaded(ArrayList obj) {
        showPlacedOrders((ArrayList) obj);
    }
}
