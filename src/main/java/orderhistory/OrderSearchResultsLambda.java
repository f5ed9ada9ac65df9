/*
 * Shows the orders found for a search. It replaces the page's order data with the loaded orders,
 * uses the searched ids as the order summaries, refreshes the list and reports the search to
 * analytics. It keeps the id list it was created with in OrderIdsLambda, because the callback
 * argument carries orders, not ids.
 */
package orderhistory;

import android.view.View;
import app.analytics.AnalyticsEvents;
import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import kotlin.Unit;

final class OrderSearchResultsLambda extends Lambda implements ClickCallback {
    final OrderHistoryPage page;
    final ArrayList orderIds;

    OrderSearchResultsLambda(OrderHistoryPage page, ArrayList orderIds) {
        super(1);
        this.page = page;
        this.orderIds = orderIds;
    }

    public final void showSearchResults(ArrayList placedOrdersData) {
        Intrinsics.checkNotNullParameter(placedOrdersData, "placedOrdersData");
        OrderHistoryPage.setDataRequestId(this.page, null);
        // Orders are cleared before loading, so rows from an earlier listing or search never mix
        // with these results.
        OrderHistoryPage.getOrderData(this.page).clearOrders();
        OrderHistoryPage.getOrderData(this.page).loadPlacedOrders(placedOrdersData);
        OrderHistoryPage.getOrderData(this.page).setOrderSummaries(this.orderIds);
        OrderHistoryPage.refreshOrderData(this.page, OrderHistoryPage.getOrderData(this.page));
        OrderHistoryPage.getRecyclerView(this.page).setAlpha(1.0f);
        // The empty-message view is only made visible here when no summaries remain; this method
        // never hides it.
        if (OrderHistoryPage.getOrderData(this.page).getOrderSummaries().isEmpty()) {
            OrderHistoryPage.getEmptyMessageView(this.page).setVisibility(View.VISIBLE);
        }
        AnalyticsEvents.instance.trackContextualSearch("", 0.0f, OrderHistoryPage.getOrderData(this.page).getSearchText(), false, "order history search", OrderHistoryPage.getLoadedOrderCount(this.page), OrderHistoryPage.getOrderData(this.page).getPlacedOrders().size());
    }

    @Override
    public void onDataLoaded(ArrayList obj) {
        showSearchResults((ArrayList) obj);
    }
}
