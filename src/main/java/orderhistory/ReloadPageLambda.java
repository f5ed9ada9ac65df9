package orderhistory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.drabetia.drabetia_carr_app.architecture.MorePage;
import java.util.ArrayList;
import kotlin.Unit;

/**
 * Ignores the list it receives apart from the null check, and only resets the page's collection
 * controller.
 */
final class ReloadPageLambda extends Lambda implements Function1 {
    final OrderHistoryPage page;

    ReloadPageLambda(OrderHistoryPage page) {
        super(1);
        this.page = page;
    }

    public final void reload(ArrayList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MorePage.CollectionController controller = OrderHistoryPage.getMorePage(this.page);
        // The controller may be absent, and then nothing happens.
        if (controller != null) {
            controller.resetState();
        }
    }

    @Override // bc.Function1
    public Object invoke(Object obj) {
        reload((ArrayList) obj);
        return Unit.INSTANCE;
    }
}
