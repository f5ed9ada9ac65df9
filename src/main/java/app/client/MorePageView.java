/*
 * Builds and drives the More menu panel. Field initializers inflate the more_page layout, and the
 * constructor wires the login and logout buttons, a debug panel revealed by repeated bottom
 * overscrolls, swipe-to-refresh, and four CollectionController lists: placed orders, saved orders,
 * recently ordered and frequently ordered products. Row data sits in static lists shared by every
 * instance; the build methods turn those lists into row presenters and the refresh methods hand
 * the rows to their controllers. Login state "4" makes reloads fetch through ServerRequests
 * handlers, while any other state, null included, clears the lists and shows the logged-out
 * layout.
 */
package app.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AnalyticsEvents;
import app.api.parsers.AnalyticsParams;
import app.api.parsers.CollectionsSummary;
import app.api.parsers.EmptyDataSource;
import app.api.parsers.ProductDetails;
import app.collection2.PlacedOrderTile;
import app.collection2.RippleActionListener;
import app.collection2.SavedOrderRow;
import app.collections2.UndoNotificationSource;
import app.collections3.CollectionCardPresenter;
import app.collections3.PreviousOrderItem;
import app.catalog.model.ProductItem;
import app.container.PageContainerListener;
import app.container.PanelController;
import app.contact.BranchDirectory;
import app.navigation.PageState;
import app.network.ServerRequests;
import app.order.OrderDetails;
import app.order.OrderPaymentController;
import app.savedorders.SavedOrder;
import app.login.LoginData;
import app.ui.AppUtils;
import app.ui.SavedOrderStoreKt;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.ActionCallback;
import com.drabetia.drabetia_carr_app.Views.CollectionsSwipeToRefresh;
import com.drabetia.drabetia_carr_app.Views.DebugInfoView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage.MorePageContactUsCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.SelectionTransitionDrawable;
import com.drabetia.drabetia_carr_app.Views.OverscrollScrollView;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;

import java.util.ArrayList;
import java.util.Iterator;

public class MorePageView extends PanelController implements SwipeRefreshLayout.OnRefreshListener, RippleActionListener, UndoNotificationSource {
    /**
     * Number of bottom overscrolls the scroll view must count before toggleBottomDebugInfo shows
     * or hides the debug panel.
     */
    private static int BOTTOM_OVERSCROLL_THRESHOLD = 5;
    /**
     * Placed orders as OrderDetails, cast that way in buildRecentProductItems; static, so every
     * instance and the static handlers share it.
     */
    static ArrayList recentProducts = new ArrayList();
    /**
     * Saved orders as SavedOrder; its emptiness picks the first branch of getContentView, and
     * showLoading reads its order ids.
     */
    static ArrayList collectionEntries = new ArrayList();
    /**
     * ProductItem headers for the recently ordered list; the first element titles the section, and
     * applyProductLists swaps in a new list object rather than refilling this one.
     */
    static ArrayList recentlyOrderedHeaders = new ArrayList();
    /**
     * ProductItem headers for the frequently ordered list, read and replaced the same way as
     * recentlyOrderedHeaders.
     */
    static ArrayList frequentlyOrderedHeaders = new ArrayList();
    /**
     * Checked by getContentView, refresh, onEnter and refreshMorePage; the reload paths and
     * onSecondaryAction reset it to false.
     */
    public static Boolean needsRefresh = false;
    /**
     * Null until setPageContainerListener runs, and the constructor builds its first rows before
     * that can happen, so those presenters get null here.
     */
    private PageContainerListener pageContext;
    int recentCount = 0;
    int tapCount = 0;
    RelativeLayout rootView;
    /**
     * Inflating more_page also assigns rootView as a side effect. Java runs field initializers in
     * textual order before the constructor body, so the logOutButton initializer below and every
     * constructor step can already search rootView.
     */
    private RippleButton logInButton = (RippleButton) (rootView = (RelativeLayout) MainActivity.getActivity()
            .getLayoutInflater().inflate(R.layout.more_page, null)).findViewById(R.id.LogInButton);
    private RippleButton logOutButton = (RippleButton) rootView.findViewById(R.id.LogOutButton);
    private TextView recentlyOrderedTitle;
    private TextView frequentlyOrderedTitle;
    private DebugInfoView debugInfoView;
    OverscrollScrollView scrollView;
    CollectionsSwipeToRefresh refreshLayout;
    CollectionController savedCollection;
    CollectionController placedCollection;
    CollectionController recentlyOrderedCollection;
    CollectionController frequentlyOrderedCollection;

    /**
     * Wires the views in a fixed order: buttons, link texts, headers, debug panel, scroll and
     * refresh views, then the four controllers. Only after that does it fill the controllers from
     * the static lists, because the refresh methods use the controller fields.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public MorePageView(EmptyDataSource dataSource) {
        configureAuthButtons(logInButton, logOutButton);

        ((TextView) rootView.findViewById(R.id.MoreOrderHistoryLink)).setText(R.string.order_history);
        ((TextView) rootView.findViewById(R.id.MoreSavedOrderLink)).setText(R.string.saved_orders);
        ((TextView) rootView.findViewById(R.id.more_page_collections_link)).setText(R.string.lists_page);

        recentlyOrderedTitle = rootView.findViewById(R.id.recently_ordered_products_header);
        frequentlyOrderedTitle = rootView.findViewById(R.id.frequently_ordered_products_header);
        // The static header lists may already hold data from an earlier instance, so the titles
        // are set or hidden right away.
        refreshRecentHeaders();

        ((TextView) rootView.findViewById(R.id.more_menu_settings_cell_title)).setText(R.string.settings_page);

        debugInfoView = rootView.findViewById(R.id.more_page_debug_info);
        // A long press copies the panel's text lines through DebugInfoCopyListener.
        debugInfoView.setOnLongClickListener(createDebugLongClickListener());

        scrollView = rootView.findViewById(R.id.more_page_scroll_view);
        scrollView.setOnBottomOverscrollListener(createBottomOverscrollListener());

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Four colors for the refresh spinner's animation.
        refreshLayout.setColorSchemeResources(R.color.color_border_light, R.color.color_green,
                R.color.color_yellow, R.color.gray_dark);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(this));

        ConstraintLayout placedCollectionView = rootView.findViewById(R.id.placed_collection_view);
        ConstraintLayout savedCollectionView = rootView.findViewById(R.id.saved_collection_view);
        ConstraintLayout recentlyOrderedCollectionView = rootView.findViewById(R.id.recently_ordered_collection_view);
        ConstraintLayout frequentlyOrderedCollectionView = rootView.findViewById(R.id.frequently_ordered_collection_view);

        // Each controller starts with an empty row list and this page as its panel callback; rows
        // arrive in the refresh calls at the end of the constructor.
        savedCollection = new CollectionController(new ArrayList(), savedCollectionView, null);
        savedCollection.setPanelCallback(this);
        savedCollection.setSpacing(null, null);

        placedCollection = new CollectionController(new ArrayList(), placedCollectionView, null);
        placedCollection.setPanelCallback(this);
        placedCollection.setSpacing(null, null);

        recentlyOrderedCollection = new CollectionController(new ArrayList(), recentlyOrderedCollectionView, null);
        recentlyOrderedCollection.setPanelCallback(this);
        recentlyOrderedCollection.setSpacing(null, null);

        frequentlyOrderedCollection = new CollectionController(new ArrayList(), frequentlyOrderedCollectionView, null);
        frequentlyOrderedCollection.setPanelCallback(this);
        frequentlyOrderedCollection.setSpacing(null, null);

        // Builds rows from whatever the static lists hold at construction time.
        refreshRecentProductList();
        refreshSavedCollectionList();
        refreshRecentlyOrderedList();
        refreshFrequentlyOrderedList();
    }

    private ActionCallback createBottomOverscrollListener() {
        // The scroll view calls this on each bottom overscroll; the toggle itself waits for the
        // count threshold.
        return () -> this.toggleBottomDebugInfo();
    }

    /**
     * Drops the saved rows first, then reloads with the current login state: session "4"
     * refetches, and any other state empties collectionEntries.
     */
    private void reloadSavedCollection() {
        savedCollection.clearRowControllers();
        reloadCollections(LoginData.getLoginState());
    }

    /**
     * Each section title comes from the label of the first element of its header list; an empty
     * list hides the title with GONE.
     */
    final void refreshRecentHeaders() {
        if (frequentlyOrderedTitle != null) {
            if (frequentlyOrderedHeaders.size() > 0) {
                ProductItem frequentHeader = (ProductItem) frequentlyOrderedHeaders.get(0);
                frequentlyOrderedTitle.setText(frequentHeader.getLabel());
                frequentlyOrderedTitle.setVisibility(View.VISIBLE);
            } else {
                frequentlyOrderedTitle.setVisibility(View.GONE);
            }
        }

        if (recentlyOrderedTitle != null) {
            if (recentlyOrderedHeaders.size() > 0) {
                ProductItem recentHeader = (ProductItem) recentlyOrderedHeaders.get(0);
                String title = recentHeader.getLabel();
                recentlyOrderedTitle.setText(title);
                recentlyOrderedTitle.setVisibility(View.VISIBLE);
                // The old listener is removed first, so a label other than the two matched below
                // leaves the title with no touch handling.
                recentlyOrderedTitle.setOnTouchListener(null);

                // Matching is on exact text: "Recently Ordered" and "Recently Saved" each get a
                // different listener.
                if (title.equals("Recently Ordered")) {
                    recentlyOrderedTitle.setOnTouchListener(new RecentlyOrderedTouchListener(this));
                } else if (title.equals("Recently Saved")) {
                    recentlyOrderedTitle.setOnTouchListener(new RecentlySavedTouchListener(this));
                }
            } else {
                recentlyOrderedTitle.setVisibility(View.GONE);
            }
        }
    }

    private void loadUserSession() {
        // Called from onExit when MainActivity holds no login data; OrderSyncHandler receives the
        // result.
        ServerRequests.fetchUserInfo(new OrderSyncHandler(this));
    }

    /**
     * Only the direct TextView children of a ViewGroup count, in child order. A view that is not a
     * ViewGroup yields "", which DebugInfoCopyListener treats as nothing to copy.
     */
    final String buildDebugInfo(View view) {
        String debugInfo = "";
        StringBuilder infoBuilder = new StringBuilder();
        if (view instanceof ViewGroup) {
            ArrayList textViews = new ArrayList();
            ViewGroup container = (ViewGroup) view;
            for (int index = 0; index < container.getChildCount(); index++) {
                View child = container.getChildAt(index);
                if (child instanceof TextView) {
                    textViews.add(child);
                }
            }
            for (int i = 0; i < textViews.size(); i++) {
                String text = ((TextView) textViews.get(i)).getText().toString();
                // Even positions get a leading space and odd ones a leading newline, which pairs
                // the lines: texts A, B, C, D give space A, newline B, space C, newline D.
                if (i % 2 == 0) {
                    infoBuilder.append(" ");
                } else {
                    infoBuilder.append("\n");
                }
                infoBuilder.append(text);
            }
            debugInfo = infoBuilder.toString();
        }
        return debugInfo;
    }

    private View.OnClickListener createContactNameClickListener() {
        return new ScrollToTopListener(this);
    }

    private void toggleBottomDebugInfo() {
        // Nothing happens until the overscroll count reaches 5. Each toggle resets the count, so
        // the next toggle needs five more overscrolls. A panel that is INVISIBLE matches neither
        // branch.
        if (scrollView.getBottomOverScrollCount() >= BOTTOM_OVERSCROLL_THRESHOLD && debugInfoView != null) {
            if (debugInfoView.getVisibility() == View.GONE) {
                scrollView.resetBottomOverScrollCount();
                AnalyticsParams analyticsParams = new AnalyticsParams();
                // The panel gets a freshly built AnalyticsParams each time it is shown.
                debugInfoView.setData(analyticsParams);
                debugInfoView.setVisibility(View.VISIBLE);
            } else if (debugInfoView.getVisibility() == View.VISIBLE) {
                scrollView.resetBottomOverScrollCount();
                debugInfoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true for every event so the link keeps receiving the gesture; navigation and the
     * analytics event fire only on ACTION_UP. The next three handlers follow the same pattern.
     */
    private static boolean onOrderHistoryTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity activity = (MainActivity) MainActivity.getActivity();
            activity.orderHistoryButtonPressed(touchedView);
            AnalyticsEvents.openOrderHistory("more menu");
            return true;
        }
        return true;
    }

    private static boolean onContactUsTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity activity = (MainActivity) MainActivity.getActivity();
            activity.contactUsButtonPressed(touchedView);
            AnalyticsEvents.contactUs("more menu", null);
            return true;
        }
        return true;
    }

    private static boolean onSavedOrdersTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity activity = (MainActivity) MainActivity.getActivity();
            activity.savedOrdersButtonPressed(touchedView);
            AnalyticsEvents.openSavedOrders("more menu");
            return true;
        }
        return true;
    }

    /**
     * Opens the Lists page from the more menu.
     */
    private boolean onMoreMenuTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity activity = (MainActivity) MainActivity.getActivity();
            activity.onListsPressed(touchedView, null);
            AnalyticsEvents.navigateToCollections("more menu");
            return true;
        }
        return true;
    }

    private Runnable createLoginClickAction(RippleButton logInButton) {
        return new MorePageLogInRunnable(this, logInButton);
    }

    private Runnable createLogoutAction() {
        return new MorePageRunnable(this);
    }

    private View.OnLongClickListener createDebugLongClickListener() {
        return new DebugInfoCopyListener(this);
    }

    /**
     * Static warm-up: only session "4" starts the three fetches, each with its own handler. Any
     * other session does nothing and leaves the static lists as they are.
     */
    public static void initAccountState(String session) {
        if (session != null && session.equals("4")) {
            ServerRequests.fetchRecentSummaries(new CollectionsLoadHandler());
            ServerRequests.fetchRecentSavedOrders(new ColletionsSavedHandler());
            ServerRequests.fetchCollectionsSummary(new SavedCollectionsHandler());
        }
    }

    /**
     * Session "4" refetches placed orders through PageLoadHandler, which gets this page and the
     * session; any other state empties recentProducts and the placed rows at once.
     */
    final void reloadRecentProducts(String session) {
        if (session == null || !session.equals("4")) {
            recentProducts.clear();
            placedCollection.clearRowControllers();
        } else {
            ServerRequests.fetchRecentSummaries(new PageLoadHandler(this, session));
        }
    }

    /**
     * When logged out, both header lists and their rows are emptied, and refreshRecentHeaders then
     * hides both titles. Session "4" fetches the collections summary through RefreshHandler
     * instead.
     */
    private void reloadFrequentHeaders(String session) {
        if (session == null || !session.equals("4")) {
            recentlyOrderedHeaders.clear();
            frequentlyOrderedHeaders.clear();
            recentlyOrderedCollection.clearRowControllers();
            frequentlyOrderedCollection.clearRowControllers();
            refreshRecentHeaders();
        } else {
            ServerRequests.fetchCollectionsSummary(new RefreshHandler(this));
        }
    }

    /**
     * Same shape as reloadRecentProducts, applied to the saved orders and savedCollection.
     */
    private void reloadCollections(String session) {
        MorePageView activity = this;
        if (session == null || !session.equals("4")) {
            collectionEntries.clear();
            activity.savedCollection.clearRowControllers();
        } else {
            ServerRequests.fetchRecentSavedOrders(new CollectionsHandler(activity));
        }
    }

    /**
     * For a session other than "4" the settings cell is hidden. For "4" only the settings fetch
     * starts, and the cell's visibility is not changed here.
     */
    private void updateSettingsCell(String session) {
        if (session == null || !session.equals("4")) {
            rootView.findViewById(R.id.more_menu_settings_cell).setVisibility(View.GONE);
        } else {
            ServerRequests.fetchSettings(null, new SettingsCellHandler(this));
        }
    }

    /**
     * A non-empty recently saved list wins over recently ordered: saved [a] gives [a] even if
     * ordered is [b, c], and saved [] gives [b, c]. The fields take the summary's list objects;
     * titles and rows change only when refreshRecentHeaders or the refresh methods run.
     */
    static void applyProductLists(CollectionsSummary summary) {
        ArrayList recentlySaved = summary.getRecentlySaved();
        if (!recentlySaved.isEmpty()) {
            recentlyOrderedHeaders = recentlySaved;
        } else {
            recentlyOrderedHeaders = summary.getRecentlyOrdered();
        }
        frequentlyOrderedHeaders = summary.getFrequentlyOrdered();
    }

    private void configureAuthButtons(RippleButton logInButton, RippleButton logOutButton) {
        // Both buttons are 75 by 30 dp, converted to pixels by AppUtils.dpToPx.
        logInButton.setButtonWidth(AppUtils.dpToPx(75.0f));
        logInButton.setButtonHeight(AppUtils.dpToPx(30.0f));
        logInButton.setButtonText(MainActivity.getActivity().getString(R.string.login));
        logInButton.setClickRunnable(createLoginClickAction(logInButton));
        logOutButton.setButtonWidth(AppUtils.dpToPx(75.0f));
        logOutButton.setButtonHeight(AppUtils.dpToPx(30.0f));
        logOutButton.setButtonText(MainActivity.getActivity().getString(R.string.logoff));
        logOutButton.setClickRunnable(createLogoutAction());
        logInButton.setButtonBackground(MainActivity.getAppResources().getDrawable(R.drawable.more_login_button));
        logOutButton.setButtonBackground(MainActivity.getAppResources().getDrawable(R.drawable.more_logout_button));
    }

    /**
     * Runs on every getContentView call, so the listeners are replaced and a new material certs
     * request is sent each time. The recently ordered title is not bound here;
     * refreshRecentHeaders picks its listener by label.
     */
    private void bindMoreMenuTouchListeners() {
        View orderHistoryLink = rootView.findViewById(R.id.MoreOrderHistoryLink);
        View contactUsHeader = rootView.findViewById(R.id.contact_us_header);
        View savedOrderSection = rootView.findViewById(R.id.MoreSavedOrderSection);
        View collectionsLink = rootView.findViewById(R.id.more_page_collections_link);
        View frequentlyOrderedHeader = rootView.findViewById(R.id.frequently_ordered_products_header);
        View materialCertsLink = rootView.findViewById(R.id.material_certs_link);

        orderHistoryLink.setOnTouchListener((touchedView, event) -> onOrderHistoryTouch(touchedView, event));
        contactUsHeader.setOnTouchListener((touchedView, event) -> onContactUsTouch(touchedView, event));
        savedOrderSection.setOnTouchListener((touchedView, event) -> onSavedOrdersTouch(touchedView, event));
        collectionsLink.setOnTouchListener((touchedView, event) -> onMoreMenuTouch(touchedView, event));
        frequentlyOrderedHeader.setOnTouchListener(new MostFrequentTouchListener(this));
        rootView.findViewById(R.id.more_menu_settings_cell_title).setOnTouchListener(new SettingsPageTouchListener(this));
        rootView.findViewById(R.id.more_menu_settings_cell).setOnTouchListener(new MoreMenuTouchListener(this));
        materialCertsLink.setOnTouchListener(new MaterialCertsTouchListener(this));
        ServerRequests.fetchMaterialCerts(new MaterialCertsMessageHandler(this, materialCertsLink));
    }

    /**
     * Refreshes the unviewed saved order badge and broadcasts the tally through SavedOrderStoreKt.
     */
    public void updateUnviewedCount() {
        TextView badge = (TextView) rootView.findViewById(R.id.more_page_unviewed_saved_order_count);
        SavedOrderStoreKt.updateBadge(badge);
        SavedOrderStoreKt.broadcastTallyUpdate();
    }

    /**
     * All four refresh methods share this order: build the rows, replace the controller's rows,
     * then set up its recycler view, so the controller has its full row list before setup.
     */
    final void refreshFrequentlyOrderedList() {
        ArrayList entries = buildFrequentlyOrderedItems();
        frequentlyOrderedCollection.replaceRowControllers(entries);
        frequentlyOrderedCollection.setupRecyclerView();
    }

    /**
     * Each ProductItem becomes a PreviousOrderItem wrapped in a CollectionCardPresenter, with
     * pageContext and false as the last argument; an empty list gives no rows.
     */
    final ArrayList buildFrequentlyOrderedItems() {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < frequentlyOrderedHeaders.size(); i++) {
            ProductItem product = (ProductItem) frequentlyOrderedHeaders.get(i);
            PreviousOrderItem item = new PreviousOrderItem(product);
            CollectionCardPresenter card = new CollectionCardPresenter(item, pageContext, null, null, false);
            entries.add(card);
        }
        return entries;
    }

    final void refreshRecentProductList() {
        ArrayList entries = buildRecentProductItems();
        placedCollection.replaceRowControllers(entries);
        placedCollection.setupRecyclerView();
    }

    /**
     * Each OrderDetails is wrapped in an OrderPaymentController and shown as a PlacedOrderTile in
     * the placed collection.
     */
    final ArrayList buildRecentProductItems() {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < recentProducts.size(); i++) {
            OrderDetails details = (OrderDetails) recentProducts.get(i);
            OrderPaymentController controller = new OrderPaymentController(details);
            PlacedOrderTile tile = new PlacedOrderTile(controller, pageContext, null);
            entries.add(tile);
        }
        return entries;
    }

    final ArrayList buildRecentlyOrderedItems() {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < recentlyOrderedHeaders.size(); i++) {
            ProductItem product = (ProductItem) recentlyOrderedHeaders.get(i);
            PreviousOrderItem item = new PreviousOrderItem(product);
            CollectionCardPresenter card = new CollectionCardPresenter(item, pageContext, null, null, false);
            // Only the last card is registered as the controller's touch helper. With headers [a,
            // b, c] that is the card for c, and an empty list registers none.
            if (i == recentlyOrderedHeaders.size() - 1) {
                recentlyOrderedCollection.setTouchHelper(card);
            }
            entries.add(card);
        }
        return entries;
    }

    final void refreshRecentlyOrderedList() {
        ArrayList entries = buildRecentlyOrderedItems();
        recentlyOrderedCollection.replaceRowControllers(entries);
        // Whether the order history teach tip was already shown becomes the controller's pending
        // refresh flag, and the scroll distance goes back to 0 before setup.
        boolean teachTipShown = PreferenceStore.teachTips.wasShown(SortOption.ORDER_HISTORY);
        recentlyOrderedCollection.setPendingRefresh(teachTipShown);
        recentlyOrderedCollection.setScrollDistance(0);
        recentlyOrderedCollection.setupRecyclerView();
    }

    final void refreshSavedCollectionList() {
        ArrayList entries = buildSavedCollectionItems();
        savedCollection.replaceRowControllers(entries);
        savedCollection.setupRecyclerView();
    }

    /**
     * Every saved order becomes a row that keeps its list index. The last is also registered for
     * animator callbacks.
     */
    final ArrayList buildSavedCollectionItems() {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < collectionEntries.size(); i++) {
            SavedOrder savedOrder = (SavedOrder) collectionEntries.get(i);
            ProductDetails details = new ProductDetails(savedOrder);
            // The row also receives savedCollection itself, along with pageContext.
            SavedOrderRow row = new SavedOrderRow(details, pageContext, savedCollection, i);
            if (i == collectionEntries.size() - 1) {
                savedCollection.setAnimatorCallbacks(row);
            }
            entries.add(row);
        }
        return entries;
    }

    /**
     * The cell is shown only when a current branch exists and is never hidden here, so a later
     * null branch leaves it as it was.
     */
    private void bindContactUsCell() {
        MorePageContactUsCell cell = (MorePageContactUsCell) rootView.findViewById(R.id.contact_us_container);
        if (BranchDirectory.getCurrentBranch() != null) {
            cell.setData(BranchDirectory.getCurrentBranch());
            cell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the account part of refreshMorePage without touching the saved collection or the badge.
     * It stops the spinner only for a non-null session other than "4"; a null session leaves the
     * spinner as it was.
     */
    private void refreshAccountContent() {
        bindContactUsCell();
        String session = LoginData.getLoginState();
        updateContactName(session);
        reloadRecentProducts(session);
        updateSettingsCell(session);
        reloadFrequentHeaders(session);
        if (session != null && !session.equals("4")) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the three container views, rebinds the touch listeners and refreshes. All three
     * branches call refreshMorePage; only a pending needsRefresh with saved entries present clears
     * the saved rows first.
     */
    @Override
    public View getContentView() {
        rootView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        SelectionTransitionDrawable.create();
        bindMoreMenuTouchListeners();
        if (collectionEntries.isEmpty()) {
            refreshMorePage();
        } else if (needsRefresh) {
            savedCollection.clearRowControllers();
            refreshMorePage();
        } else {
            refreshMorePage();
        }
        return rootView;
    }

    @Override
    public View getScrollableView() {
        return rootView;
    }

    /**
     * The x and y arguments are ignored. Every controller resets, the titles are read again, and
     * the first collapsible placed order is expanded.
     */
    @Override
    public void setScrollPosition(int x, int y) {
        placedCollection.resetState();
        savedCollection.resetState();
        recentlyOrderedCollection.resetState();
        frequentlyOrderedCollection.resetState();
        refreshRecentHeaders();
        placedCollection.expandFirstCollapsible();
    }

    /**
     * With needsRefresh set, the saved collection reloads and the flag is cleared before
     * refreshAccountContent, which skips the saved collection. Otherwise refreshMorePage reloads
     * the whole page.
     */
    @Override
    public void refresh() {
        if (needsRefresh) {
            reloadSavedCollection();
            needsRefresh = false;
            placedCollection.refreshPendingPosition();
            savedCollection.refreshPendingPosition();
            recentlyOrderedCollection.refreshPendingPosition();
            frequentlyOrderedCollection.refreshPendingPosition();
            refreshAccountContent();
        } else {
            placedCollection.refreshPendingPosition();
            savedCollection.refreshPendingPosition();
            recentlyOrderedCollection.refreshPendingPosition();
            frequentlyOrderedCollection.refreshPendingPosition();
            refreshMorePage();
        }
    }

    /**
     * Identical to refresh.
     */
    @Override
    public void onEnter() {
        if (needsRefresh) {
            reloadSavedCollection();
            needsRefresh = false;
            placedCollection.refreshPendingPosition();
            savedCollection.refreshPendingPosition();
            recentlyOrderedCollection.refreshPendingPosition();
            frequentlyOrderedCollection.refreshPendingPosition();
            refreshAccountContent();
        } else {
            placedCollection.refreshPendingPosition();
            savedCollection.refreshPendingPosition();
            recentlyOrderedCollection.refreshPendingPosition();
            frequentlyOrderedCollection.refreshPendingPosition();
            refreshMorePage();
        }
    }

    @Override
    public void onExit() {
        // Starts a user info fetch when no login data is held, then resets the ribbon to
        // PageState.EMPTY in either case.
        if (MainActivity.getLoginData() == null) {
            loadUserSession();
        }
        ((MainActivity) MainActivity.getActivity()).getRibbon().setPageState(PageState.EMPTY);
    }

    /**
     * When saved orders exist, collects each order id, hands the list to
     * SavedOrderStoreKt.removeRetiringProjections and refreshes the badge. An empty
     * collectionEntries does nothing.
     */
    @Override
    public void showLoading() {
        MorePageView activity = this;
        if (activity.collectionEntries.size() > 0) {
            ArrayList orderIds = new ArrayList();
            Iterator iter = activity.collectionEntries.iterator();
            while (iter.hasNext()) {
                orderIds.add(((SavedOrder) iter.next()).getOrderId());
            }
            SavedOrderStoreKt.removeRetiringProjections(orderIds);
            activity.updateUnviewedCount();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPrimaryAction() {
        // new Handler() binds to the calling thread's Looper, so NotifRunnable runs on a later
        // pass of that thread's message queue rather than inside this call.
        new Handler().post(new NotifRunnable(this));
    }

    @Override
    public void scrollToTop() {
        // Scrolls rootView itself to the origin, while ScrollToTopListener smooth-scrolls the
        // inner scrollView.
        if (getScrollableView() != null) {
            getScrollableView().scrollTo(0, 0);
        }
    }

    @Override
    public void setPageContainerListener(PageContainerListener listener) {
        pageContext = listener;
    }

    /**
     * Starts the spinner. refreshMorePage stops it for any session other than "4", including null.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        refreshMorePage();
    }

    /**
     * Reload order: contact cell, name and buttons, placed orders, settings cell, headers, saved
     * orders, then the badge. The spinner stops here only for a session other than "4", null
     * included; for "4" it is left running.
     */
    public void refreshMorePage() {
        bindContactUsCell();
        String session = LoginData.getLoginState();
        updateContactName(session);
        reloadRecentProducts(session);
        updateSettingsCell(session);
        reloadFrequentHeaders(session);
        // Both branches reload the saved orders. With the flag set, reloadSavedCollection clears
        // the rows and calls reloadCollections as well, so reloadCollections runs twice in this
        // pass.
        if (needsRefresh) {
            reloadSavedCollection();
            reloadCollections(session);

            needsRefresh = false;
        } else {
            reloadCollections(session);
            needsRefresh = false;
        }

        updateUnviewedCount();
        if (session == null || !session.equals("4")) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void updateContactName(String session) {
        TextView contactNameText = (TextView) rootView.findViewById(R.id.ContactNm);
        // A fresh ScrollToTopListener is installed on every call.
        contactNameText.setOnClickListener(createContactNameClickListener());

        if (session == null || !session.equals("4")) {
            contactNameText.setVisibility(View.GONE);
            logInButton.setVisibility(View.VISIBLE);
            logOutButton.setVisibility(View.GONE);
        } else {
            contactNameText.setTypeface(AppUtils.getMediumTypeface());
            // When login data or its contact name is missing, the text view keeps whatever it
            // showed before.
            if (MainActivity.getLoginData() != null && MainActivity.getLoginData().getContactName() != null) {
                contactNameText.setText(MainActivity.getLoginData().getContactName());
            }
            contactNameText.setVisibility(View.VISIBLE);
            logInButton.setVisibility(View.GONE);
            logOutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads only the saved orders for the current login state and clears needsRefresh.
     */
    @Override
    public void onSecondaryAction() {
        MainActivity.getLoginData();
        reloadCollections(LoginData.getLoginState());
        needsRefresh = false;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {

    }

}
