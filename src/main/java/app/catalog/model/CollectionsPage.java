/*
 * Builds a collections page model from one JSON object in a single constructor pass, then exposes
 * the parsed lists and strings through getters and through the PageData title and items. The
 * constructor sets defaults first and then reads keys in a fixed order. The filter ids come before
 * the categories, because the category filter reads them. The categories come before
 * buildProductCounts, whose per-collection link and non-link counts then feed each
 * CollectionSummary. collectPartNumbers runs last, since it needs the categories, the data source
 * and the full part number list. Absent keys leave empty strings, empty lists or -1/0 counts,
 * while values of the wrong JSON type escape as unchecked exceptions through sneakyThrow.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.dynamicpanel.PageData;

import app.flow.MisaNiaLink;


import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CollectionsPage implements PageData {
    private String cacheId;
    /**
     * Ids from CollectionIdsInScope, boxed as Long; emptied and refilled when that key is present.
     */
    private final ArrayList collectionIdsInScope;
    /**
     * Maps each key of FullPartNumbersAndPagesListWithContainingCollections to the Long ids of the
     * collections listed for it, in the order the JSON keys iterate.
     */
    private final Map<String, ArrayList> collectionIdsByPartNumber;
    private final ArrayList collectionSummaries;
    /**
     * One ProductCollection per category value, minus empty SavedPages categories when a filter is
     * active; it is the source for both buildProductCounts and collectPartNumbers.
     */
    private ArrayList categories;
    private String currentFilterId;
    private ListScope dataSource;
    /**
     * Links parsed with MisaNiaLink.factory.parseDeselectLink; this same list is also returned as
     * the PageData items.
     */
    private ArrayList misaNiaLinks;
    private ArrayList fullPartNumbers;
    /**
     * Kept as the raw string and compared with "[]" to decide whether filters are active; it is
     * never parsed as an array.
     */
    private String filterIdsInScope;
    private ArrayList productSummaries;
    /**
     * Part numbers of the first OrderedItems category, plus fullPartNumbers when the data source
     * is Ordered; filled only by collectPartNumbers.
     */
    private final ArrayList productNumbers;
    /**
     * Category identifier to ProductCounts, filled by buildProductCounts and read when building
     * collection summaries.
     */
    private final Map productCountsByCollection;
    private String searchTerm;
    private String sharedCollectionName;
    private String shareId;
    private String sortMethod;
    /**
     * -1 when TotalOrderedProductCount is absent; handed to every ProductCollection built from the
     * categories.
     */
    private final int totalOrderedProductCount;
    /**
     * Stays 0 when TotalProductCount is absent, unlike the -1 default of the ordered count.
     */
    private int totalProductCount;

    public CollectionsPage(JSONObject collectionsPageJSON) {
        // Every step sits in one try, so a JSONException from any getter leaves the constructor
        // through sneakyThrow without being declared, and no partly built page is returned.
        try {
            Intrinsics.checkNotNullParameter(collectionsPageJSON, "collectionsPageJSON");
            // Defaults are set before any parsing, so each absent key leaves an empty string, an
            // empty list or ListScope.All rather than null.
            this.categories = new ArrayList();
            this.productSummaries = new ArrayList();
            this.cacheId = "";
            this.misaNiaLinks = new ArrayList();
            this.fullPartNumbers = new ArrayList();
            this.sortMethod = "";
            this.currentFilterId = "";
            this.filterIdsInScope = "";
            this.searchTerm = "";
            this.dataSource = ListScope.All;
            this.shareId = "";
            this.sharedCollectionName = collectionsPageJSON.has("sharedCollectionName") ? collectionsPageJSON.getString("sharedCollectionName") : "";
            this.collectionSummaries = new ArrayList();
            this.collectionIdsByPartNumber = new LinkedHashMap();
            this.collectionIdsInScope = new ArrayList();
            this.productNumbers = new ArrayList();
            this.productCountsByCollection = new LinkedHashMap();
            // Read before the categories loop, which passes it into each ProductCollection.
            this.totalOrderedProductCount = collectionsPageJSON.has("TotalOrderedProductCount") ? collectionsPageJSON.getInt("TotalOrderedProductCount") : -1;
            if (collectionsPageJSON.has("DataSources")) {
                String dataSource = collectionsPageJSON.getString("DataSources");
                Intrinsics.checkNotNullExpressionValue(dataSource, "dataSource");
                // Matching is case-insensitive: "Ordered" lowers to "ordered" and yields
                // ListScope.Ordered, while an unrecognised value such as "both" falls back to All.
                // toLowerCase uses the default locale.
                String lowerCase = dataSource.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                this.dataSource = Intrinsics.areEqual(lowerCase, "saved") ? ListScope.Saved : Intrinsics.areEqual(lowerCase, "ordered") ? ListScope.Ordered : ListScope.All;
            }
            // CurrentFilterId and FilterIdsInScope must be read before Categories, because the
            // keep-or-skip test in that loop compares both.
            if (collectionsPageJSON.has("CurrentFilterId")) {
                String currentFilterId = collectionsPageJSON.getString("CurrentFilterId");
                Intrinsics.checkNotNullExpressionValue(currentFilterId, "collectionsPageJSON.getString(\"CurrentFilterId\")");
                this.currentFilterId = currentFilterId;
            }
            if (collectionsPageJSON.has("FilterIdsInScope")) {
                String filterIdsInScope = collectionsPageJSON.getString("FilterIdsInScope");
                Intrinsics.checkNotNullExpressionValue(filterIdsInScope, "collectionsPageJSON.getString(\"FilterIdsInScope\")");
                this.filterIdsInScope = filterIdsInScope;
            }
            if (collectionsPageJSON.has("Categories")) {
                JSONObject categoriesJSON = collectionsPageJSON.getJSONObject("Categories");
                if (categoriesJSON.has("Values")) {
                    JSONArray specValues = categoriesJSON.getJSONArray("Values");
                    int length = specValues.length();
                    if (length > 0) {
                        // The index loop runs once per element when the length is above zero and
                        // adds nothing for an empty array; every array below is read with the same
                        // loop shape.
                        int i = 0;
                        while (true) {
                            int nextIndex = i + 1;
                            JSONObject categoryJSON = specValues.getJSONObject(i);
                            Intrinsics.checkNotNullExpressionValue(categoryJSON, "specValues.getJSONObject(i)");
                            ProductCollection productCollection = new ProductCollection(categoryJSON, this.totalOrderedProductCount);
                            // Without active filters every category is kept; otherwise empty saved pages are skipped
                            if ((Intrinsics.areEqual(this.currentFilterId, "") && Intrinsics.areEqual(this.filterIdsInScope, "[]")) || productCollection.getType() != ItemType.SavedPages || productCollection.getProductCount() != 0) {
                                this.categories.add(productCollection);
                            }
                            if (nextIndex >= length) {
                                break;
                            }
                            i = nextIndex;
                        }
                    }
                }
            }
            if (collectionsPageJSON.has("TotalProductCount")) {
                this.totalProductCount = collectionsPageJSON.getInt("TotalProductCount");
            }
            if (collectionsPageJSON.has("CacheId")) {
                String cacheId = collectionsPageJSON.getString("CacheId");
                Intrinsics.checkNotNullExpressionValue(cacheId, "collectionsPageJSON.getString(\"CacheId\")");
                this.cacheId = cacheId;
            }
            if (collectionsPageJSON.has("ProductCollectionSummary")) {
                JSONObject productCollectionSummary = collectionsPageJSON.getJSONObject("ProductCollectionSummary");
                if (productCollectionSummary.has("ProductCollection")) {
                    JSONArray productCollections = productCollectionSummary.getJSONArray("ProductCollection");
                    int length = productCollections.length();
                    if (length > 0) {
                        int i = 0;
                        while (true) {
                            int nextIndex = i + 1;
                            JSONObject productData = productCollections.getJSONObject(i);
                            // Entries without MobilePresentationData are skipped, so
                            // productSummaries can be shorter than the source array, and its
                            // indices need not match it.
                            if (productData.has("MobilePresentationData")) {
                                JSONObject presentationData = productData.getJSONObject("MobilePresentationData");
                                Intrinsics.checkNotNullExpressionValue(presentationData, "productData.getJSONObject(\"MobilePresentationData\")");
                                this.productSummaries.add(new ProductItem(presentationData));
                            }
                            if (nextIndex >= length) {
                                break;
                            }
                            i = nextIndex;
                        }
                    }
                }
            }
            if (collectionsPageJSON.has("MisaNiaLinks")) {
                JSONArray specMisaNiaArray = collectionsPageJSON.getJSONArray("MisaNiaLinks");
                int length = specMisaNiaArray.length();
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int nextIndex = i + 1;
                        this.misaNiaLinks.add(MisaNiaLink.factory.parseDeselectLink(specMisaNiaArray.getJSONObject(i)));
                        // get(i) reads the link just added; this holds because the list starts
                        // empty and gains exactly one element per iteration.
                        DynamicPageLinkData linkData = ((MisaNiaLink) this.misaNiaLinks.get(i)).getLinkData();
                        // Null link data gives null, which never equals "", so only a link whose
                        // secondary text is exactly empty is retitled "Collections".
                        if (Intrinsics.areEqual(linkData == null ? null : linkData.secondaryText(), "")) {
                            DynamicPageLinkData emptyLinkData = ((MisaNiaLink) this.misaNiaLinks.get(i)).getLinkData();
                            if (emptyLinkData != null) {
                                emptyLinkData.setTitle("Collections");
                            }
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                        i = nextIndex;
                    }
                }
            }
            if (collectionsPageJSON.has("SortMethod")) {
                String sortMethod = collectionsPageJSON.getString("SortMethod");
                Intrinsics.checkNotNullExpressionValue(sortMethod, "collectionsPageJSON.getString(\"SortMethod\")");
                this.sortMethod = sortMethod;
            }
            if (collectionsPageJSON.has("FullPartNumberList")) {
                JSONArray partNumberArray = collectionsPageJSON.getJSONArray("FullPartNumberList");
                int length = partNumberArray.length();
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int nextIndex = i + 1;
                        this.fullPartNumbers.add(partNumberArray.getString(i));
                        if (nextIndex >= length) {
                            break;
                        }
                        i = nextIndex;
                    }
                }
            }
            if (collectionsPageJSON.has("SearchTerm")) {
                String searchTerm = collectionsPageJSON.getString("SearchTerm");
                Intrinsics.checkNotNullExpressionValue(searchTerm, "collectionsPageJSON.getString(\"SearchTerm\")");
                this.searchTerm = searchTerm;
            }
            if (collectionsPageJSON.has("shareId")) {
                String shareId = collectionsPageJSON.getString("shareId");
                Intrinsics.checkNotNullExpressionValue(shareId, "collectionsPageJSON.getString(\"shareId\")");
                this.shareId = shareId;
            }
            // Must run after the categories are built and before CollectionSummaries is read,
            // because each summary looks up its counts in productCountsByCollection.
            buildProductCounts();
            if (collectionsPageJSON.has("CollectionSummaries")) {
                JSONArray summaryArray = collectionsPageJSON.getJSONArray("CollectionSummaries");
                int length = summaryArray.length();
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int nextIndex = i + 1;
                        JSONObject summaryObject = summaryArray.getJSONObject(i);
                        // Entries missing PageCount, ProductCount or CollectionSummary, or whose
                        // inner object lacks any of the four required keys, are skipped without
                        // error.
                        if (summaryObject.has("PageCount") && summaryObject.has("ProductCount") && summaryObject.has("CollectionSummary")) {
                            summaryObject.getInt("PageCount");
                            summaryObject.getInt("ProductCount");
                            JSONObject innerSummaryObject = summaryObject.getJSONObject("CollectionSummary");
                            if (innerSummaryObject.has("CollectionId") && innerSummaryObject.has("CollectionName") && innerSummaryObject.has("DefaultCollection") && innerSummaryObject.has("CollectionType")) {
                                // Only the names CustomerCreatedCollection, SavedCollection and
                                // OrderedCollection are matched, by hash and then exact equality.
                                // Any other name, including Uninitialized, leaves collectionType
                                // null and makes the whole constructor throw
                                // IllegalArgumentException; CollectionListItem instead falls back
                                // to Uninitialized.
                                String typeName = innerSummaryObject.getString("CollectionType");
                                CollectionType collectionType = null;
                                if (typeName != null) {
                                    switch (typeName.hashCode()) {
                                        case -1099194552:
                                            if (typeName.equals("CustomerCreatedCollection")) {
                                                collectionType = CollectionType.CustomerCreatedCollection;
                                                break;
                                            }
                                            break;
                                        case -385518491:
                                            if (typeName.equals("SavedCollection")) {
                                                collectionType = CollectionType.SavedCollection;
                                                break;
                                            }
                                            break;
                                        case 90365643:
                                            if (typeName.equals("OrderedCollection")) {
                                                collectionType = CollectionType.OrderedCollection;
                                                break;
                                            }
                                            break;
                                    }
                                }
                                if (collectionType != null) {
                                    // Counts are looked up under the boxed CollectionId, and a
                                    // miss yields ProductCounts(-1, -1), so that summary gets -1
                                    // for both counts. The link count becomes pageCount and the
                                    // non-link count becomes productCount.
                                    ProductCounts productCounts = (ProductCounts) this.productCountsByCollection.getOrDefault(Long.valueOf(innerSummaryObject.getLong("CollectionId")), new ProductCounts(-1, -1));
                                    long collectionId = innerSummaryObject.getLong("CollectionId");
                                    String collectionName = innerSummaryObject.getString("CollectionName");
                                    Intrinsics.checkNotNullExpressionValue(collectionName, "innerSummaryObject.getString(\"CollectionName\")");
                                    this.collectionSummaries.add(new CollectionSummary(collectionId, collectionName, innerSummaryObject.getBoolean("DefaultCollection"), collectionType, productCounts.getLinkCount(), productCounts.getNonLinkCount()));
                                } else {
                                    throw new IllegalArgumentException("Unknown type for customer collection type encountered.");
                                }
                            }
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                        i = nextIndex;
                    }
                }
            }
            if (collectionsPageJSON.has("CollectionIdsInScope")) {
                // AcceptAllFilter returns true for each element, so removeAll empties the list
                // before the JSON ids are appended; each element must be a Number, because the
                // filter casts to it.
                CollectionsKt.removeAll(this.collectionIdsInScope, AcceptAllFilter.INSTANCE);
                JSONArray collectionIdArray = collectionsPageJSON.getJSONArray("CollectionIdsInScope");
                int length = collectionIdArray.length();
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int nextIndex = i + 1;
                        this.collectionIdsInScope.add(Long.valueOf(collectionIdArray.getLong(i)));
                        if (nextIndex >= length) {
                            break;
                        }
                        i = nextIndex;
                    }
                }
            }
            if (collectionsPageJSON.has("FullPartNumbersAndPagesListWithContainingCollections")) {
                JSONObject resourceMap = collectionsPageJSON.getJSONObject("FullPartNumbersAndPagesListWithContainingCollections");
                Iterator<String> keys = resourceMap.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "resourceMap.keys()");
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The empty list is put into the map before it is filled; the map holds that
                    // same list, so the ids added below appear under the key.
                    ArrayList collectionIds = new ArrayList();
                    Intrinsics.checkNotNullExpressionValue(key, "key");
                    this.collectionIdsByPartNumber.put(key, collectionIds);
                    JSONArray collectionIdArray = resourceMap.getJSONArray(key);
                    int length = collectionIdArray.length();
                    if (length > 0) {
                        int i = 0;
                        while (true) {
                            int nextIndex = i + 1;
                            collectionIds.add(Long.valueOf(collectionIdArray.getLong(i)));
                            if (nextIndex >= length) {
                                break;
                            }
                            i = nextIndex;
                        }
                    }
                }
            }
            // Runs last because it reads the categories, dataSource and fullPartNumbers, all set
            // above.
            collectPartNumbers();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For each category of type OrderedItems, SavedPages or CustomerCreatedCollection, records how
     * many part numbers contain "/" (the link count) and how many do not. For part numbers ["A1",
     * "pages/42", "B2"] it stores ProductCounts(1, 2). The first category with a given identifier
     * wins, later ones with that identifier are ignored, and categories of other types get no
     * entry.
     */
    private final void buildProductCounts() {
        for (ProductCollection productCollection : (ArrayList<ProductCollection>) this.categories) {
            if (productCollection.getType() == ItemType.OrderedItems || productCollection.getType() == ItemType.SavedPages || productCollection.getType() == ItemType.CustomerCreatedCollection) {
                if (!this.productCountsByCollection.containsKey(productCollection.getIdentifier())) {
                    Iterable collectionProductNumbers = productCollection.getPartNumbers();
                    ArrayList linkEntries = new ArrayList();
                    for (Object entry : collectionProductNumbers) {
                        if (StringsKt.contains((String) entry, "/", false)) {
                            linkEntries.add(entry);
                        }
                    }
                    int size = linkEntries.size();
                    this.productCountsByCollection.put(productCollection.getIdentifier(), new ProductCounts(size, productCollection.getPartNumbers().size() - size));
                }
            }
        }
    }

    /**
     * Copies the part numbers of the first OrderedItems category into productNumbers, then appends
     * every full part number when dataSource is Ordered. Duplicates are kept: ordered items ["A"]
     * with the full list ["A", "B"] under Ordered give ["A", "A", "B"].
     */
    private final void collectPartNumbers() {
        ProductCollection productCollection;
        Iterable partNumbers;
        Iterator iterator = this.categories.iterator();
        while (true) {
            // The scan stops at the first OrderedItems category; reaching the end without one
            // leaves productCollection null, and the copy is skipped.
            if (!iterator.hasNext()) {
                productCollection = null;
                break;
            }
            productCollection = (ProductCollection) iterator.next();
            if (productCollection.getType() == ItemType.OrderedItems) {
                break;
            }
        }
        ProductCollection orderedItems = productCollection;
        // A null part number list is likewise treated as nothing to copy.
        if (!(orderedItems == null || (partNumbers = orderedItems.getPartNumbers()) == null)) {
            Iterator partNumberIterator = partNumbers.iterator();
            while (partNumberIterator.hasNext()) {
                this.getProductNumbers().add((String) partNumberIterator.next());
            }
        }
        if (this.dataSource == ListScope.Ordered) {
            Iterator fullPartNumberIterator = this.fullPartNumbers.iterator();
            while (fullPartNumberIterator.hasNext()) {
                this.getProductNumbers().add((String) fullPartNumberIterator.next());
            }
        }
    }

    /**
     * The title is a constant, and getItems returns the same list that getMisaNiaLinks returns.
     */
    @Override
    public String getTitle() {
        return "Lists";
    }

    @Override
    public ArrayList getItems() {
        return this.misaNiaLinks;
    }

    public final String getCacheId() {
        return this.cacheId;
    }

    /**
     * Getters hand out the internal lists and maps themselves, so a caller that changes them
     * changes this page.
     */
    public final ArrayList getCollectionIdsInScope() {
        return this.collectionIdsInScope;
    }

    public final ArrayList getCollectionSummaries() {
        return this.collectionSummaries;
    }

    public final String getCurrentFilterId() {
        return this.currentFilterId;
    }

    public final ListScope getDataSource() {
        return this.dataSource;
    }

    public final ArrayList getMisaNiaLinks() {
        return this.misaNiaLinks;
    }

    public final ArrayList getFullPartNumbers() {
        return this.fullPartNumbers;
    }

    public final String getFilterIdsInScope() {
        return this.filterIdsInScope;
    }

    public final ArrayList getProductSummaries() {
        return this.productSummaries;
    }

    public final ArrayList getProductNumbers() {
        return this.productNumbers;
    }

    public final Map<String, ArrayList> getCollectionIdsByPartNumber() {
        return this.collectionIdsByPartNumber;
    }

    public final String getSearchTerm() {
        return this.searchTerm;
    }

    public final String getSharedCollectionName() {
        return this.sharedCollectionName;
    }

    public final String getShareId() {
        return this.shareId;
    }

    public final String getSortMethod() {
        return this.sortMethod;
    }

    public final ArrayList getCategories() {
        return this.categories;
    }

    public final int getTotalProductCount() {
        return this.totalProductCount;
    }

    // Rethrows checked JSON exceptions without declaring them on the constructor
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be rethrown unchanged without a throws
        // clause. The RuntimeException return type only lets callers write throw sneakyThrow(...),
        // since the method never returns normally.
        throw (T) thrown;
    }
}
