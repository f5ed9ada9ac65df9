/*
 * Callback that PlacedOrdersLambda registers for its follow-up order-id request. When that request
 * reports back, it ignores the list it receives, clears the page's stored request id and resets
 * the more-page controller if there is one.
 */
package orderhistory;

import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;
import java.util.ArrayList;
import kotlin.Unit;

final class ClearResultsLambda extends Lambda implements ClickCallback {
    final OrderHistoryPage page;

    ClearResultsLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void clearAndReload(ArrayList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        OrderHistoryPage.setDataRequestId(this.page, null);
        CollectionController controller = OrderHistoryPage.getMorePage(this.page);
        if (controller != null) {
            controller.resetState();
        }
    }

    @Override
    public void onDataLoaded(ArrayList obj) {
        clearAndReload((ArrayList) obj);
    }
}
