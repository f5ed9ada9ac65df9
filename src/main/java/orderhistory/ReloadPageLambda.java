/*
 * Callback that ignores the list it is given and only resets the more-page controller when the
 * page has one. Unlike ClearResultsLambda, it leaves the page's stored request id as it is.
 */
package orderhistory;

import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;
import java.util.ArrayList;
import kotlin.Unit;

final class ReloadPageLambda extends Lambda implements ClickCallback {
    final OrderHistoryPage page;

    ReloadPageLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void reload(ArrayList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        CollectionController controller = OrderHistoryPage.getMorePage(this.page);
        if (controller != null) {
            controller.resetState();
        }
    }

    @Override
    public void onDataLoaded(ArrayList obj) {
        reload((ArrayList) obj);
    }
}
