/*
 * Toolset bar for a content page: it builds the ToolsetItem list from the kind of PageData, passes
 * it and itself to a ToolsetController whose container becomes this layout's child, and handles
 * that controller's tool selections. onToolSelected dispatches on the item's current type: share
 * hands the page's ShareContent to ShareController, CAD opens a format dialog or shows a login
 * toast, contact opens ContactUsPopover, and either bookmark type opens the CollectionPage built
 * for the bookmark item.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.analytics.AnalyticsEvents;

import app.client.ContentConfig;

import app.collections2.CollectionPage;

import app.dynamicpanel.PageData;

import app.flow.FlowPage;
import app.flow.ProductPageData;

import app.product.CadDownloadOptions;
import app.product.ProductDetails;

import app.sharing.ShareContent;
import app.sharing.ShareProvider;

import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import app.login.LoginData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ToolsetView extends RelativeLayout implements ToolsetListener {

    /**
     * Raw list of ToolsetItem in insertion order; the constructor fills it and passes the same
     * list to ToolsetController.
     */
    private final ArrayList toolList = new ArrayList();

    private final ToolsetController toolsetController;
    private final ShareController shareController = new ShareController();

    private final ContactUsPopover contactUsPopover = new ContactUsPopover();

    /**
     * Set only in the constructor when the bookmark item is added, so it stays null on pages
     * without that item.
     */
    private CollectionPage collectionsController;

    private PageData data;

    private static final void showCadLoginToast() {
        Toast.makeText(MainActivity.getAppContext(), "Please login to access CAD.", Toast.LENGTH_LONG).show();
    }

    private final void openCadDownload() {
        // The cast holds because a saveCAD item exists only when data is a ProductDetails with CAD
        // options. The 2D options go in first and putAll adds the 3D ones, so a key present in
        // both keeps its 2D position but takes the 3D value.
        String partNumber = ((ProductDetails) this.data).getPartNumber();
        LinkedHashMap pdfOptions = new LinkedHashMap(getCADRelativePaths().get2DOptions());
        pdfOptions.putAll(getCADRelativePaths().get3DOptions());
        AppUtils.showFormatDialog(partNumber, pdfOptions);
    }

    private final void showCadItem() {
        PageData pageData = this.data;
        // Share does nothing unless data implements ShareProvider; otherwise its ShareContent goes
        // to ShareController.
        if (pageData instanceof ShareProvider) {
            ShareContent shareContent = ((ShareProvider) pageData).getShareContent();
            this.shareController.share(shareContent);
        }
    }

    private final boolean canDownloadCad() {
        boolean hasCadAccess;
        // The result is false only in debug mode for an account whose type is not "4": debug off
        // with a null account gives true, debug on with account "4" gives true, debug on with a
        // null account gives false.
        if (LoginData.getAccountType() == null || !Intrinsics.areEqual(LoginData.getAccountType(), "4")) {
            hasCadAccess = false;
        } else {
            hasCadAccess = true;
        }
        if (!ContentConfig.helper.isDebugMode() || hasCadAccess) {
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(String text) {
        ToolsetListenerDefaults.onTextChanged(this, text);
    }

    private final CadDownloadOptions getCADRelativePaths() {
        CadDownloadOptions cadDownloadOptions = ((ProductDetails) this.data).getCadDownloadOptions();
        Intrinsics.checkNotNullExpressionValue(cadDownloadOptions, "data as ItemPresentationData).cadRelativePaths");
        return cadDownloadOptions;
    }

    public ToolsetController getToolsetViewController() {
        return this.toolsetController;
    }

    public void setCollectionsPresentationController(CollectionPage collectionPage) {
        Intrinsics.checkNotNullParameter(collectionPage, "controller");
        this.collectionsController = collectionPage;
    }

    public ArrayList getToolList() {
        return this.toolList;
    }

    public ToolsetView(Context context, PageData pageData) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pageData, "data");
        this.data = pageData;
        getToolList().clear();
        ToolPriority primary = ToolPriority.primary;
        getToolList().add(new ToolsetItem(ToolType.share, "Share", "shareTool", primary, 1, null));
        getToolList().add(new ToolsetItem(ToolType.contactUs, "Contact Us", "contactUsTool", ToolPriority.secondary, 2, null));
        // CAD is offered only for ProductDetails data that has CAD download options, and never in
        // an instant app; it shares sort order 2 with Contact Us.
        if ((this.data instanceof ProductDetails) && ((ProductDetails) this.data).getCadDownloadOptions() != null && !AppUtils.isInstantApp()) {
            getToolList().add(new ToolsetItem(ToolType.saveCAD, "CAD", "downloadCADTool", primary, 2, null));
        }
        PageData currentData = this.data;
        // isNonFlowPage ends true only for ProductPageData whose page type does not map to
        // PageType.FLOW; any other data leaves it false.
        boolean isNonFlowPage = true;
        if (!(currentData instanceof ProductPageData) || FlowPage.flowTypeFor(((ProductPageData) currentData).getPageType()) == PageType.FLOW) {
            isNonFlowPage = false;
        }
        if ((this.data instanceof ProductDetails) || isNonFlowPage) {
            ToolsetItem toolsetItem = new ToolsetItem(ToolType.bookmark_unshaded, "Save", "bookmarkTool", primary, 3, null);
            getToolList().add(toolsetItem);
            // The bookmark starts as the unshaded Save tool, with Saved as the alternate that
            // toggleAltType swaps in; CollectionPage receives this same item.
            toolsetItem.setAltType(ToolType.bookmark_shaded, "Saved");
            setCollectionsPresentationController(new CollectionPage(this.data, toolsetItem));
        }
        ToolsetController toolsetController = new ToolsetController(getToolList(), this, AppUtils.getScreenWidth(), null);
        this.toolsetController = toolsetController;
        addView(toolsetController.getContainer());
        // Measuring with 0, 0 means unspecified width and height, so the container reports its
        // natural height before layout, and that height becomes AppUtils.defaultMinSize.
        toolsetController.getContainer().measure(0, 0);
        // Next, only the last list item is attached to the controller: the bookmark when present,
        // otherwise CAD or Contact Us, so only that item's refreshPresenter can reach a button.
        AppUtils.defaultMinSize = 1.0f * ((float) toolsetController.getContainer().getMeasuredHeight());
        ((ToolsetItem) getToolList().get(getToolList().size() - 1)).attachController(getToolsetViewController());
    }

    @Override
    public void onToolSelected(ToolsetItem toolsetItem) {
        Intrinsics.checkNotNullParameter(toolsetItem, "tool");
        if (toolsetItem.getType() == ToolType.share) {
            showCadItem();
        } else if (toolsetItem.getType() == ToolType.saveCAD) {
            if (canDownloadCad()) {
                openCadDownload();
            } else {
                // Without CAD access, a long toast asks the user to log in, posted to the UI
                // thread.
                MainActivity.getCurrentActivity().runOnUiThread(() -> showCadLoginToast());
            }
        } else if (toolsetItem.getType() == ToolType.contactUs) {
            // Mask 15 sets all four defaults, so the popover opens with no subject, body or
            // address and the tracking location "contact us popover"; the launch event is logged
            // after the dialog request.
            ContactUsPopover.showContactDialogDefaults(this.contactUsPopover, null, null, null, null, 15, null);
            AnalyticsEvents.launchPopover("toolset", "contact us popover", null);
        } else if (toolsetItem.getType() == ToolType.bookmark_unshaded || toolsetItem.getType() == ToolType.bookmark_shaded) {
            CollectionPage collectionsPresentationController = this.collectionsController;
            if (collectionsPresentationController != null && collectionsPresentationController != null) {
                collectionsPresentationController.openOnUiThread();
            }
        }
    }
}
