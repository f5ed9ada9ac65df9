package orderhistory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.drabetia.drabetia_carr_app.architecture.MorePage;
import java.util.ArrayList;
import kotlin.Unit;

/**
 * Clears the stored request id and then resets the collection controller. The received list is
 * only null-checked.
 */
final class ClearResultsLambda extends Lambda implements Function1 {
    final OrderHistoryPage page;

    ClearResultsLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void clearAndReload(ArrayList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Dropped first so the page no longer holds an id for the request that has already
        // completed here.
        OrderHistoryPage.setDataRequestId(this.page, null);
        MorePage.CollectionController controller = OrderHistoryPage.getMorePage(this.page);
        if (controller != null) {
            controller.resetState();
        }
    }

    @Override // bc.Function1
    public Object invoke(Object obj) {
        clearAndReload((ArrayList) obj);
        return Unit.INSTANCE;
    }
}
