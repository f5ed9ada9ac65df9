/*
 * Immutable holder for a single DynamicPageLinkData, fixed at construction and returned unchanged
 * by getLink.
 */
package app.industrial;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

public final class DynamicPageLinkHolder {
    private final DynamicPageLinkData link;

    public DynamicPageLinkHolder(DynamicPageLinkData link) {
        this.link = link;
    }

    public final DynamicPageLinkData getLink() {
        return this.link;
    }
}
