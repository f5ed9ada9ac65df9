/*
 * Chooses the panel controller for a page by testing pageData against known model types in a fixed
 * order and wrapping it in the matching controller. Only some controllers receive the extra link,
 * title, eventHandler and tabButtonsView arguments; the rest use pageData alone. Types with no
 * controller yield null, so callers must handle a null panel.
 */
package app.container;

import app.catalog.model.CollectionsPage;
import app.collections3.CustomerCollectionView;
import android.view.ViewGroup;

import app.order2.OrderData;
import app.order2.BraviVexData;

import app.client.MorePageView;

import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;

import app.webview.UnmatchedPageData;
import app.webview.WebContentFragment;

import app.network.parsing.SurfacedProductList;

import app.tableview.SurfacedProductsPage;

import app.settings.popover.SettingsPage;

import filter.FilterLink;
import app.dynamicpanel.PageData;

import accountsecurity.AccountSettings;

import app.savedorders.SavedOrdersSection;

import app.order.OrderHistoryModel;

import app.order.ui.SavedOrderPage;

import app.order.model.OrderDetail;

import app.orderdetail.OrderDetailPage;

import orderhistory.OrderHistoryPage;

import app.api.parsers.EmptyDataSource;

import app.page.TermsPage;

import search.narrow.NarrowToBroadFragment;

import app.search.NarrowToBroadData;

import app.belrator.BelraTorPageWrapper;

import app.certificate.BelraTorInfoPage;

import app.flow.ProductPageData;

import app.product.ProductDetails;

import app.contact.ContactDirectory;

import contactus.ContactUsFragment;

import search.SearchResult;

public final class PanelControllerFactory {

  /**
   * Shared stateless instance; the private constructor keeps it the only one.
   */
  public static final PanelControllerFactory INSTANCE;


  static {
    INSTANCE = new PanelControllerFactory();
  }

  private PanelControllerFactory() {}

  /**
   * The first matching instanceof wins. If a page type extends or implements more than one tested
   * type, reordering these branches changes which controller it gets. A null pageData fails every
   * test and falls through to null.
   */
  public final PanelController createPanelController(PageData pageData, FilterLink link, String title, ToolsetController eventHandler, ViewGroup tabButtonsView) {
    PanelController panelController;
    if (pageData instanceof TermsPage) {
      // Each branch casts pageData to the tested type, which selects the controller's typed
      // constructor.
      panelController = new WebContentFragment((TermsPage) pageData);
    } else if (pageData instanceof EmptyDataSource) {
      panelController = new MorePageView((EmptyDataSource) pageData);
    } else if (pageData instanceof ContactDirectory) {
      panelController = new ContactUsFragment((ContactDirectory) pageData);
    } else if (pageData instanceof OrderDetail) {
      panelController = new OrderDetailPage((OrderDetail) pageData);
    } else if (pageData instanceof OrderData) {
      // OrderData and BraviVexData both lead to BraviVexPanel, through separate constructors.
      panelController = new BraviVexPanel((OrderData) pageData);
    } else if (pageData instanceof BraviVexData) {
      panelController = new BraviVexPanel((BraviVexData) pageData);
    } else if (pageData instanceof SavedOrdersSection) {
      panelController = new SavedOrderPage((SavedOrdersSection) pageData);
    } else if (pageData instanceof OrderHistoryModel) {
      panelController = new OrderHistoryPage((OrderHistoryModel) pageData);
    } else if (pageData instanceof AccountSettings) {
      panelController = new SettingsPage((AccountSettings) pageData);
    } else if (pageData instanceof NarrowToBroadData) {
      panelController = new NarrowToBroadFragment((NarrowToBroadData) pageData);
    } else if (pageData instanceof BelraTorPageWrapper) {
      panelController = new BelraTorInfoPage((BelraTorPageWrapper) pageData);
    } else if ((pageData instanceof ProductPageData) || (pageData instanceof ProductDetails)) {
      // Product pages and search results share FenriNoFragment, the only controller that
      // receives eventHandler and tabButtonsView.
      panelController = new FenriNoFragment(pageData, eventHandler, tabButtonsView);
    } else if (pageData instanceof SearchResult) {
      // SearchResult builds the same FenriNoFragment as product pages and passes pageData uncast.
      panelController = new FenriNoFragment(pageData, eventHandler, tabButtonsView);
    } else if (pageData instanceof CollectionsPage) {
      // link is passed only here and for SurfacedProductList; title reaches only
      // SurfacedProductsPage.
      panelController = new CustomerCollectionView((CollectionsPage) pageData, link);
    } else if (pageData instanceof SurfacedProductList) {
      panelController = new SurfacedProductsPage((SurfacedProductList) pageData, link, title);
    } else {
      // No controller exists for this page type.
      new UnmatchedPageData(pageData);
      // The UnmatchedPageData built from the page is not returned; an unrecognised type still
      // yields null.
      panelController = null;
    }
    // Example: a TermsPage returns a WebContentFragment, and a type that no branch tests returns
    // null.
    return panelController;
  }
}
