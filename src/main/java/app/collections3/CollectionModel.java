/*
 * Holds the state of one collections page. load copies a CollectionsPage's values into fields and
 * builds a CollectionSaveState from the page's collection summaries and its
 * part-number-to-collection-id map. It keeps only the category entries that match the page's part
 * numbers, wraps product summaries as PreviousOrderItem objects, stamps the load time and counts
 * part entries by a leading "/". The constructor runs load once, so the summaries model exists
 * before any getter needs it. Callers can then test freshness, reuse a cached model through
 * copyFrom, or empty most state with clear.
 */
package app.collections3;

import app.catalog.model.CollectionSummary;
import app.catalog.model.CollectionsPage;
import app.catalog.model.ItemType;
import app.catalog.model.ListScope;
import app.catalog.model.ProductCollection;
import app.catalog.model.ProductItem;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionItem;
import collections.CollectionSaveState;
import collections.ResourceEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class CollectionModel {
    private String pageKey;
    private String pageName;
    private String pagePath;
    private String pageTitle;
    /**
     * Part numbers of the page. matchesFilter intersects them with each item's extras, and
     * countPathEntries splits them by a leading "/".
     */
    private ArrayList<String> itemPaths;
    /**
     * load only appends to this list, so a second load adds to the entries already here; clear and
     * copyFrom replace it.
     */
    private ArrayList<OrderedItemsViewData> filteredItems;
    private ArrayList<PreviousOrderItem> previouslyOrdered;
    private String selectedFilter;
    private ArrayList savedItems;
    private ListScope pageMode;
    private String pageQuery;
    private String pageDescription;
    private ArrayList relatedItems;
    private ArrayList<String> orderedIds;
    /**
     * 60000 ms is one minute; isFresh compares the time since loadedAt against it.
     */
    private final long cacheLifetimeMs;
    /**
     * load sets this and clear zeroes it, which makes isFresh false until the next load. copyFrom
     * leaves it unchanged.
     */
    private long loadedAt;
    /**
     * After countPathEntries this holds the number of item paths without a leading "/", and
     * getNonPathCount returns it.
     */
    private int pathCount;
    /**
     * After countPathEntries this holds the number of item paths that start with "/", and
     * getPathCount returns it.
     */
    private int nonPathCount;
    public CollectionSaveState collectionSummariesModel;

    /**
     * Every list starts empty before load runs, because load appends to filteredItems and
     * previouslyOrdered rather than assigning them.
     */
    public CollectionModel(CollectionsPage pageData) {
        Intrinsics.checkNotNullParameter(pageData, "pageData");
        this.pageKey = "";
        this.pageName = "";
        this.pagePath = "";
        this.pageTitle = "";
        this.itemPaths = new ArrayList();
        this.filteredItems = new ArrayList();
        this.previouslyOrdered = new ArrayList();
        this.selectedFilter = "";
        this.savedItems = new ArrayList();
        this.pageMode = ListScope.All;
        this.pageQuery = "";
        this.pageDescription = "";
        this.relatedItems = new ArrayList();
        this.orderedIds = new ArrayList();
        this.cacheLifetimeMs = 60000L;
        load(pageData);
    }

    // Without a page key every item passes; otherwise the item must share a part number with the page.
    private final boolean matchesFilter(OrderedItemsViewData item) {
        if (this.pageKey.length() <= 0) {
            return true;
        }
        // Entries of type ProductCategoryForCollections always pass. Other entries need at least
        // one value shared by itemPaths and their extras: paths [A, B] and extras [B, C] share B
        // and pass.
        return item.getItemType() == ItemType.ProductCategoryForCollections
            || CollectionsKt.intersect(this.itemPaths, item.getExtras()).size() != 0;
    }

    /**
     * Appends without clearing first. A null element stops the loop with a NullPointerException
     * from the not-null check.
     */
    private final void addPreviouslyOrdered(ArrayList list) {
        for (Object obj : list) {
            ProductItem productItem = (ProductItem) obj;
            Intrinsics.checkNotNullExpressionValue(productItem, "previouslyOrderedDataObject");
            this.previouslyOrdered.add(new PreviousOrderItem(productItem));
        }
    }

    private final void addIndividualSpecs(ArrayList list) {
        for (Object obj : list) {
            ProductCollection productCollection = (ProductCollection) obj;
            Intrinsics.checkNotNullExpressionValue(productCollection, "individualSpecData");
            // Needs collectionSummariesModel already set, or the getter throws; load sets it just
            // before calling this method.
            CollectionItem collectionItem = getCollectionSummariesModel().getSummaries().findById(productCollection.getIdentifier());
            OrderedItemsViewData orderedItem = new OrderedItemsViewData(productCollection, collectionItem);
            if (matchesFilter(orderedItem)) {
                this.filteredItems.add(orderedItem);
            }
        }
    }

    // Counts item paths that start with "/" and those that do not.
    private final void countPathEntries() {
        int pathEntries = 0;
        for (Object item : this.itemPaths) {
            if (StringsKt.startsWith((String) item, "/", false)) pathEntries++;
        }
        // Entries with a leading "/" go to nonPathCount and the rest go to pathCount. For ["/a",
        // "B1", "C2"], nonPathCount is 1 and pathCount is 2, so getPathCount returns 1.
        this.nonPathCount = pathEntries;
        int plainEntries = 0;
        for (Object item : this.itemPaths) {
            if (!StringsKt.startsWith((String) item, "/", false)) plainEntries++;
        }
        this.pathCount = plainEntries;
    }

    /**
     * Makes one CollectionItem per CollectionSummary, in the page's order.
     */
    private final ArrayList createSummaries(CollectionsPage pageData) {
        ArrayList items = new ArrayList();
        for (Object entry : pageData.getCollectionSummaries()) {
            CollectionSummary summary = (CollectionSummary) entry;
            items.add(new CollectionItem(summary.getCollectionId(), summary.getCollectionName(), summary.getProductCount(), summary.getPageCount(), summary.getCollectionType()));
        }
        return items;
    }

    private final List buildCollectionSummaries(CollectionsPage pageData) {
        List summaries = new ArrayList();
        CollectionModel model = this;
        // Adds one ResourceEntry per part-number key, in the map's iteration order. The lambda
        // captures this model so it can read orderedIds.
        pageData.getCollectionIdsByPartNumber().forEach((key, ids) -> addSummary(summaries, model, key, ids));
        return summaries;
    }

    private static final void addSummary(List summaries, CollectionModel model, String k, ArrayList v) {
        Intrinsics.checkNotNullParameter(summaries, "$summaries");
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(k, "k");
        Intrinsics.checkNotNullParameter(v, "v");
        List ids = new ArrayList();
        for (Object entry : v) {
            // Each id arrives as a Number and is converted with longValue.
            ids.add(Long.valueOf(((Number) entry).longValue()));
        }
        // Reads orderedIds, so load must assign it before building summaries. For example, key
        // "P1" with orderedIds ["P1"] is flagged true.
        boolean partInOrder = model.getOrderedIds().contains(k);
        summaries.add(new ResourceEntry(k, partInOrder, null, ids, 4, null));
    }

    /**
     * Returns nonPathCount, which countPathEntries sets to the number of entries starting with
     * "/".
     */
    public final int getPathCount() {
        return this.nonPathCount;
    }

    /**
     * Returns pathCount, which countPathEntries sets to the number of entries without a leading
     * "/".
     */
    public final int getNonPathCount() {
        return this.pathCount;
    }

    /**
     * pageQuery comes from the page's share id in load, and clear empties it.
     */
    public final boolean hasQuery() {
        return this.pageQuery.length() > 0;
    }

    public final void setCollectionSummariesModel(CollectionSaveState collectionSummariesModel) {
        Intrinsics.checkNotNullParameter(collectionSummariesModel, "<set-?>");
        this.collectionSummariesModel = collectionSummariesModel;
    }

    public final void setPreviouslyOrdered(ArrayList previouslyOrdered) {
        Intrinsics.checkNotNullParameter(previouslyOrdered, "<set-?>");
        this.previouslyOrdered = previouslyOrdered;
    }

    public final void setPageKey(String pageKey) {
        Intrinsics.checkNotNullParameter(pageKey, "<set-?>");
        this.pageKey = pageKey;
    }

    public final void setPagePath(String pagePath) {
        Intrinsics.checkNotNullParameter(pagePath, "<set-?>");
        this.pagePath = pagePath;
    }

    /**
     * Order matters here. pageKey and itemPaths feed matchesFilter, orderedIds feeds addSummary,
     * and the summaries model must exist before addIndividualSpecs looks items up in it.
     */
    public final void load(CollectionsPage pageData) {
        Intrinsics.checkNotNullParameter(pageData, "pageData");
        this.pageKey = pageData.getSearchTerm();
        this.pageName = pageData.getCacheId();
        this.pagePath = pageData.getSortMethod();
        this.pageTitle = pageData.getCurrentFilterId();
        this.itemPaths = pageData.getFullPartNumbers();
        this.selectedFilter = pageData.getFilterIdsInScope();
        this.savedItems = pageData.getMisaNiaLinks();
        this.pageMode = pageData.getDataSource();
        this.pageQuery = pageData.getShareId();
        this.pageDescription = pageData.getSharedCollectionName();
        this.relatedItems = pageData.getCollectionIdsInScope();
        this.orderedIds = pageData.getProductNumbers();
        setCollectionSummariesModel(new CollectionSaveState(createSummaries(pageData), buildCollectionSummaries(pageData)));
        addIndividualSpecs(pageData.getCategories());
        addPreviouslyOrdered(pageData.getProductSummaries());
        this.loadedAt = System.currentTimeMillis();
        // Runs after itemPaths is replaced, so the counts describe the new page.
        countPathEntries();
    }

    /**
     * Takes the cached model's lists by reference, so later changes made through either model,
     * such as addPreviouslyOrderedModels, show in both. pageMode, pageDescription, relatedItems,
     * orderedIds and loadedAt are not copied.
     */
    public final void copyFrom(CollectionModel cachedModel) {
        Intrinsics.checkNotNullParameter(cachedModel, "cachedModel");
        this.pageKey = cachedModel.pageKey;
        this.pageName = cachedModel.pageName;
        this.pagePath = cachedModel.pagePath;
        this.pageTitle = cachedModel.pageTitle;
        this.pathCount = cachedModel.pathCount;
        this.nonPathCount = cachedModel.nonPathCount;
        this.itemPaths = cachedModel.itemPaths;
        this.selectedFilter = cachedModel.selectedFilter;
        this.savedItems = cachedModel.savedItems;
        this.pageQuery = cachedModel.pageQuery;
        this.filteredItems = cachedModel.filteredItems;
        this.previouslyOrdered = cachedModel.previouslyOrdered;
        setCollectionSummariesModel(cachedModel.getCollectionSummariesModel());
    }

    public final void addPreviouslyOrderedModels(ArrayList models) {
        Intrinsics.checkNotNullParameter(models, "models");
        // Appends to the current list; after copyFrom, that list is also the cached model's list.
        this.previouslyOrdered.addAll(models);
    }

    // True while the loaded data is younger than the cache lifetime.
    public final boolean isFresh() {
        return System.currentTimeMillis() - this.loadedAt < this.cacheLifetimeMs;
    }

    public final boolean shouldShowSummaries() {
        boolean hasOrderedItem;
        // Needs at least two filtered items and either more than four item paths in total or more
        // than four filtered items. For example, 3 items with 5 paths pass, but 3 items with 4
        // paths do not.
        boolean multipleAndManyPaths = this.filteredItems.size() > 1
            && (this.pathCount + this.nonPathCount > 4 || this.filteredItems.size() > 4);
        Collection related = this.relatedItems;
        // A null relatedItems counts as empty.
        boolean hasNoRelatedItems = (related == null ? 0 : related.size()) == 0;
        ArrayList items = this.filteredItems;
        // Stops at the first item of type OrderedItems, SavedPages or CustomerCreatedCollection;
        // an empty list gives false.
        if (!items.isEmpty()) {
            Iterator iterator = items.iterator();
            do {
                if (iterator.hasNext()) {
                    OrderedItemsViewData item = (OrderedItemsViewData) iterator.next();
                    if (item.getItemType() == ItemType.OrderedItems || item.getItemType() == ItemType.SavedPages || item.getItemType() == ItemType.CustomerCreatedCollection) {
                        hasOrderedItem = true;
                        break;
                    }
                } else {
                    hasOrderedItem = false;
                    break;
                }
            } while (true);
        } else {
            hasOrderedItem = false;
        }
        // A matching item type is enough on its own. Otherwise the size rule must hold and there
        // must be no related items.
        boolean shouldShow = (multipleAndManyPaths && hasNoRelatedItems) || hasOrderedItem;
        return shouldShow;
    }

    /**
     * Leaves pageMode, pageDescription, relatedItems, orderedIds and collectionSummariesModel as
     * they were. Zeroing loadedAt makes isFresh return false.
     */
    public final void clear() {
        this.pageKey = "";
        this.pageName = "";
        this.pagePath = "";
        this.pageTitle = "";
        this.itemPaths = new ArrayList();
        this.filteredItems = new ArrayList();
        this.pathCount = 0;
        this.nonPathCount = 0;
        this.previouslyOrdered = new ArrayList();
        this.savedItems = new ArrayList();
        this.selectedFilter = "";
        this.loadedAt = 0L;
        this.pageQuery = "";
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final ArrayList getRelatedItems() {
        return this.relatedItems;
    }

    /**
     * Throws UninitializedPropertyAccessException if the field was never set; the constructor's
     * call to load sets it.
     */
    public final CollectionSaveState getCollectionSummariesModel() {
        CollectionSaveState summariesModel = this.collectionSummariesModel;
        if (summariesModel != null) {
            return summariesModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collectionSummariesModel");
        throw null;
    }

    public final String getPageTitle() {
        return this.pageTitle;
    }

    public final ListScope getPageMode() {
        return this.pageMode;
    }

    public final ArrayList<String> getItemPaths() {
        return this.itemPaths;
    }

    /**
     * Returns selectedFilter, which load fills from the page's getFilterIdsInScope, not from
     * pageKey.
     */
    public final String getSearchTerm() {
        return this.selectedFilter;
    }

    public final boolean hasOrderedContent() {
        // True when any ordered id was loaded or the page mode is Ordered.
        return this.orderedIds.size() > 0 || this.pageMode == ListScope.Ordered;
    }

    public final ArrayList<String> getOrderedIds() {
        return this.orderedIds;
    }

    public final ArrayList<PreviousOrderItem> getPreviouslyOrdered() {
        return this.previouslyOrdered;
    }

    public final String getPageKey() {
        return this.pageKey;
    }

    public final String getPageDescription() {
        return this.pageDescription;
    }

    public final String getPageQuery() {
        return this.pageQuery;
    }

    public final String getPagePath() {
        return this.pagePath;
    }

    public final ArrayList<OrderedItemsViewData> getFilteredItems() {
        return this.filteredItems;
    }
}
