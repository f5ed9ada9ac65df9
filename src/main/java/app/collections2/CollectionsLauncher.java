/*
 * Opens the collection management UI for a CollectionModel, sending unauthenticated users through
 * the login screen first. launch either runs the flow directly or passes it to the login presenter
 * as a callback. runOnUi always posts the flow to the main thread. openCollectionsFlow picks one
 * of three popovers from the model's related item ids and page mode, passing the same callback and
 * source to each.
 */
package app.collections2;

import app.authentication.AuthScreen;
import app.authentication.AuthenticationPresenter;
import app.catalog.model.ListScope;
import app.collections3.CollectionModel;
import app.ui.AppUtils;

import collections.CollectionItem;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionsLauncher {
    public final String getSource() {
        return this.source;
    }

    private final void runOnUi() {
        MainActivity.getActivity().runOnUiThread(() -> openCollectionsFlow(this));
    }

    private static final void openCollectionsFlow(CollectionsLauncher launcher) {
        Intrinsics.checkNotNullParameter(launcher, "this$0");
        // One id outside Ordered mode, e.g. [42], manages collection 42 directly, and nothing
        // opens if its summary is not found. Ordered mode with no ids opens manage content without
        // an item. Everything else, e.g. [1, 2], or [7] in Ordered mode, opens the picker with the
        // ids as a set.
        if (launcher.model.getRelatedItems().size() == 1 && launcher.model.getPageMode() != ListScope.Ordered) {
            CollectionItem item = launcher.model.getCollectionSummariesModel().getSummaries().findById(((Number) CollectionsKt.first(launcher.model.getRelatedItems())).longValue());
            if (item != null) {
                new ManageCollectionContent(item, launcher.callback, (PopoverStatusCallback)null, launcher.getSource());
            }
        } else if (launcher.model.getPageMode() == ListScope.Ordered && launcher.model.getRelatedItems().size() == 0) {
            new ManageCollectionContent(launcher.callback, (PopoverStatusCallback)null, launcher.getSource());
        } else {
            ArrayList relatedItems = launcher.model.getRelatedItems();
            new CollectionManagePopover(launcher.model.getCollectionSummariesModel(), CollectionsKt.toHashSet(relatedItems == null ? new ArrayList() : relatedItems), launcher.callback, launcher.model.hasOrderedContent(), launcher.getSource());
        }

    }

    public final void launch() {
        Boolean isAuthenticated = AppUtils.isUserAuthenticated();
        Intrinsics.checkNotNullExpressionValue(isAuthenticated, "isUserAuthenticated()");
        if (isAuthenticated.booleanValue()) {
            runOnUi();
        } else {
            // runOnUi is handed to the login presenter, so the flow opens only when that presenter
            // runs it.
            new AuthenticationPresenter(AuthScreen.LOGIN, null, () -> runOnUi(), "");
        }

    }

    private final CollectionModel model;
    private final CollectionsCallback callback;
    /**
     * Passed through to every popover unchecked, so it may be null.
     */
    private final String source;

    public CollectionsLauncher(CollectionModel mainCustomerCollectionsModel, CollectionsCallback callback, String source) {
        Intrinsics.checkNotNullParameter(mainCustomerCollectionsModel, "mainCustomerCollectionsModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.model = mainCustomerCollectionsModel;
        this.callback = callback;
        this.source = source;
    }
}
