/*
 * Wraps one ProductItem as a read-only row of previously ordered data. It copies the item's values
 * once at construction and derives a page type from the part number.
 */
package app.collections3;

import app.catalog.model.ProductItem;
import app.collections2.PageType;
import kotlin.jvm.internal.Intrinsics;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;
import java.util.ArrayList;
import java.util.HashMap;
import app.dynamicpanel.ImageInfo;
import kotlin.text.StringsKt;

public final class PreviousOrderItem {
    private String productId;
    private String title;
    private String path;
    private ArrayList<ImageInfo> specIds;
    private String subtitle;
    private String imageUrl;
    private DynamicPageLinkData linkData;
    private HashMap<String, String> attributes;
    private HashMap<String, String> filters;
    /**
     * Fixed at construction, and path has no setter, so the two stay consistent. For example,
     * "/help" gives content and "AB12" gives productDetail.
     */
    private PageType itemType;

    /**
     * The fields take ProductItem values under other names: productId from getName, title from
     * getSubtitle, path from getPartNumber, subtitle from getPrice, imageUrl from
     * getUnitOfMeasure, and attributes and filters from getCad2DOptions and getCad3DOptions.
     */
    public PreviousOrderItem(ProductItem data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.productId = data.getName();
        this.title = data.getSubtitle();
        this.path = data.getPartNumber();
        this.specIds = data.getImages();
        this.subtitle = data.getPrice();
        this.imageUrl = data.getUnitOfMeasure();
        this.linkData = data.getLink();
        this.attributes = data.getCad2DOptions();
        this.filters = data.getCad3DOptions();
        // Paths starting with "/" point to content pages, anything else to a product detail page.
        this.itemType = StringsKt.startsWith(this.path, "/", false) ? PageType.content : PageType.productDetail;
    }

    /**
     * Returns the same map taken from the ProductItem, so changes made through it affect both.
     */
    public final HashMap<String, String> getAttributes() {
        return this.attributes;
    }

    public final HashMap<String, String> getFilters() {
        return this.filters;
    }

    public final ArrayList<ImageInfo> getSpecIds() {
        return this.specIds;
    }

    public final DynamicPageLinkData getLinkData() {
        return this.linkData;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final PageType getItemType() {
        return this.itemType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }
}
