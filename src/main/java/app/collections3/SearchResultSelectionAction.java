/*
 * One-argument callback that receives a CollectionsPage for a search query. It caches the page on
 * the owning CustomerCollectionView, updates that view's empty state and logs a contextual-search
 * analytics event with the query, position and the page's total product count.
 */
package app.collections3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics.AnalyticsEvents;
import app.catalog.model.CollectionsPage;

final class SearchResultSelectionAction extends Lambda<Unit> implements Function1<CollectionsPage, Unit> {
    @Override
    public Unit invoke(CollectionsPage result) {
        this.onSearchResultSelected(result);
        return Unit.INSTANCE;
    }

    public final void onSearchResultSelected(CollectionsPage it) {
        Intrinsics.checkNotNullParameter(it, "it");

        CustomerCollectionView.cacheCollectionStatic(owner, it);
        CustomerCollectionView.updateEmptyStateStatic(owner);
        AnalyticsEvents analytics = AnalyticsEvents.instance;
        // The first two arguments are an empty string and 0, and the flag is false; only the
        // query, position and product count vary between calls.
        analytics.trackContextualSearch("", 0.0F, query, false, "collections search", position, it.getTotalProductCount());
    }

    SearchResultSelectionAction(CustomerCollectionView owner, String query, int position) {
        super(1);
        this.owner = owner;
        this.query = query;
        this.position = position;
    }

    final CustomerCollectionView owner;
    final String query;
    final int position;
}
