/*
 * Callback a caller implements to be handed a DynamicPageLinkData.
 */
package app.collections3;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

public interface DynamicPageLinkListener {
    void onDynamicPageLink(DynamicPageLinkData link);
}
