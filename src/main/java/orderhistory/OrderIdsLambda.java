/*
 * Callback that receives a list of order ids and starts loading the order history for exactly
 * those ids. It hands the same list on to OrderSearchResultsLambda.
 */
package orderhistory;

import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import kotlin.Unit;

final class OrderIdsLambda extends Lambda implements ClickCallback {
    final OrderHistoryPage page;

    OrderIdsLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void searchOrders(ArrayList orderIds) {
        Intrinsics.checkNotNullParameter(orderIds, "orderIds");
        OrderHistoryPage page = this.page;
        // The id returned by the load call is stored on the page until the results callback clears
        // it.
        OrderHistoryPage.setDataRequestId(page, page.loadOrderHistoryForIds(orderIds, new OrderSearchResultsLambda(this.page, orderIds)));
    }

    @Override
    public void onDataLoaded(ArrayList obj) {
        searchOrders((ArrayList) obj);
    }
}
