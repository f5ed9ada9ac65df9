/*
 * Holds one page's collection identity (id, type, title, first image as JSON) along with the
 * user's loaded collections, and drives the bookmark tool. The constructor derives that identity
 * from either ProductPageData or ProductDetails and immediately requests collection data through
 * updateData. openOnUiThread opens the add-to-collection popover only once collections is set.
 * Until then it sets loading and shows a toast. The popover gets an UpdateDataReference, so each
 * interaction re-runs updateData on this page.
 */
package app.collections2;

import android.util.Log;
import android.widget.Toast;

import app.dynamicpanel.ImageInfo;
import app.dynamicpanel.PageData;
import app.flow.ProductPageData;
import app.network.ServerRequests;
import app.product.ProductDetails;

import collections.CollectionList;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;

public final class CollectionPage implements BookmarkControls {
    /**
     * Static accessors give code that only holds a page reference access to the private
     * collections and loading fields.
     */
    public static final CollectionList getCollections(CollectionPage page) {
        return page.collections;
    }

    public static final boolean isLoading(CollectionPage page) {
        return page.loading;
    }

    public static final void setCollections(CollectionPage page, CollectionList collections) {
        page.collections = collections;
    }

    public static final void setLoading(CollectionPage page, boolean loading) {
        page.loading = loading;
    }

    @Override
    public ShadeState getBookmarkState() {
        ToolType type = this.bookmarkModel.getType();
        ShadeState state;
        // Only the two bookmark tool types are valid here; any other ToolType throws.
        switch (type) {
            case bookmark_shaded:
                state = ShadeState.Shaded;
                break;
            case bookmark_unshaded:
                state = ShadeState.Unshaded;
                break;
            default:
                throw new IllegalStateException("The bookmark model is only every represented by these enumerated states.");
        }

        return state;
    }

    @Override
    public void toggleBookmark() {
        // The type is flipped first and the presenter refreshed second, so the redraw shows the
        // new shade rather than the old one.
        this.bookmarkModel.toggleAltType();
        this.bookmarkModel.refreshPresenter();
    }

    /**
     * With no collections yet, this only marks the page as loading and asks the user to wait;
     * otherwise it passes a snapshot of the page fields to a new AddToCollectionContent.
     */
    private static final void openCollectionsPopover(CollectionPage page) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (page.collections == null) {
            page.loading = true;
            Toast.makeText(MainActivity.getAppContext(), "Your Collections data are still loading, one moment...", Toast.LENGTH_SHORT).show();
        } else {
            String pageId = page.pageId;
            String title = page.title;
            String imageJson = page.imageJson;
            PageType pageType = page.pageType;
            CollectionList collections = page.collections;
            Intrinsics.checkNotNull(collections);

            // here we pass a callback to the popover so that each interaction can refresh page content:
            new AddToCollectionContent(pageId, title, imageJson, pageType, collections, new UpdateDataReference(page), true, page);
        }

    }

    public void openOnUiThread() {
        // The popover or toast is built on the activity's UI thread, as Android views require.
        MainActivity.getActivity().runOnUiThread(() -> openCollectionsPopover(this));
    }

    public final void updateData(ArrayList onSuccessActions) {
        Intrinsics.checkNotNullParameter(onSuccessActions, "onSuccessActions");
        // The SettingsClickListener receives both this page and the actions list.
        ServerRequests.checkCustomerCollectionItem(this.pageId, new SettingsClickListener(this, onSuccessActions));
    }

    private String pageId;
    /**
     * Starts as uninitialized; each constructor path that returns replaces it with content or
     * productDetail.
     */
    private PageType pageType;
    private String title;
    /**
     * JSON of the first presentation image, or empty when there is none or serialization failed.
     */
    private String imageJson;
    /**
     * Stays null until set; openCollectionsPopover refuses to open while it is null.
     */
    private CollectionList collections;
    private boolean loading;
    /**
     * The tool's type doubles as the bookmark's shaded or unshaded state.
     */
    private ToolsetItem bookmarkModel;

    public CollectionPage(PageData data, ToolsetItem bookmarkModel) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(bookmarkModel, "bookmarkModel");
        this.bookmarkModel = bookmarkModel;
        this.pageId = "";
        this.pageType = PageType.uninitialized;
        this.title = "";
        this.imageJson = "";
        ImageInfo imageInfo = null;
        if (data instanceof ProductPageData) {
            String pageLink = ((ProductPageData)data).getPageLink();
            Intrinsics.checkNotNullExpressionValue(pageLink, "data).pageUrl()");
            List urlList = StringsKt.split(pageLink, new String[]{"/"}, false, 0);
            if (urlList.size() > 3) {
                // The limit of -1 joins every segment, so the "..." truncation marker never
                // applies.
                this.pageId = CollectionsKt.joinToString(urlList.subList(3, urlList.size()), "/", "", "", -1, "...", null);
                if (!StringsKt.isBlank(this.pageId) && StringsKt.last(this.pageId) != '/') {
                    this.pageId = Intrinsics.stringPlus(this.pageId, "/");
                }
            }

            this.pageType = PageType.content;
            this.title = data.getTitle();
        } else {
            if (!(data instanceof ProductDetails)) {
                // The throw keyword lets the compiler treat this branch as ending here, because
                // sneakyThrow never returns normally.
                throw sneakyThrow(new Exception("Invalid page data supplied."));
            }

            String partNumber = ((ProductDetails)data).getPartNumber();
            Intrinsics.checkNotNullExpressionValue(partNumber, "data).partNumber");
            this.pageId = partNumber;
            this.pageType = PageType.productDetail;
            String partNumberDescription = ((ProductDetails)data).getPartNumberDescription();
            Intrinsics.checkNotNullExpressionValue(partNumberDescription, "data.partNumberDescription");
            this.title = partNumberDescription;
            // A null or empty presentation image list leaves imageInfo null, so imageJson stays
            // empty.
            if ((((ProductDetails)data).getPresentationImages() == null ? 0 : ((ProductDetails)data).getPresentationImages().size()) > 0) {
                ArrayList itemImages = ((ProductDetails)data).getPresentationImages();
                Intrinsics.checkNotNullExpressionValue(itemImages, "data.itemImages");
                imageInfo = (ImageInfo) CollectionsKt.first(itemImages);
            }
        }

        if (imageInfo != null) {
            // Serialization failures are logged and swallowed; the page is still built, with an
            // empty imageJson.
            try {
                String json = imageInfo.toJson().toString();
                Intrinsics.checkNotNullExpressionValue(json, "image.toJSON().toString()");
                this.imageJson = json;
            } catch (Exception e) {
                if (e instanceof JSONException) {
                    Log.i("collections", Intrinsics.stringPlus("Unable to parse image for page: ", this.pageId));
                } else {
                    Log.i("collections", Intrinsics.stringPlus("trouble parsing images to json for page: ", this.pageId));
                }
            }
        }

        // The first collection check starts as soon as the page exists, with no follow-up actions.
        this.updateData(new ArrayList());
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
