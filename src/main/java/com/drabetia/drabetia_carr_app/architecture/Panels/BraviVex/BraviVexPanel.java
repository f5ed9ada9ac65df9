package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.bravivex.BraviVexAdapter;
import app.bravivex.BraviVexPreferencesCallback;
import app.bravivex.BraviVexPreferencesController;
import app.bravivex.BraviVexPresenter;
import app.bravivex.BraviVexPurchaseOrderView;
import app.bravivex.OrderCardCallback;
import app.bravivex.OrderLineCard;
import app.bravivex.SelectableLayoutManager;
import app.bravivex.ShippingChargesBreakdown;
import app.container.PageContainerListener;
import app.container.PanelController;
import app.order2.BraviVex;
import app.order2.BraviVexData;
import app.order2.OrderData;
import app.order2.OrderLineItem2;
import app.order2.ProductDetails;
import app.ui.AppUtils;

import broadcast.BroadcastSender;

import checkout.BillingAddressState;
import checkout.DeliveryAddressSection;
import checkout.DeliveryMethodState;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.DisableVerticalCarouselSwipeToRefresh;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolPriority;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetItem;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetListener;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The order pad: the current order's line cards, its preferences grid and totals footer, and the
 * toolset (save, share, line references). Every change is sent by the presenter; its replies come
 * back here through the reply handlers.
 */
public class BraviVexPanel extends PanelController implements OrderCardCallback, BraviVexPreferencesCallback, ToolsetListener {
    private static boolean automaticTransition;
    private static BraviVexPanel visiblePanel;

    private final BraviVexPresenter presenter;
    private final Context context = MainActivity.getContext();

    private FrameLayout container;
    private DisableVerticalCarouselSwipeToRefresh swipeRefresh;
    private RecyclerView recyclerView;
    private BraviVexLayoutManager lineLayoutManager;
    private BraviVexAdapter lineContainerAdapter;
    private SelectableLayoutManager touchHelper;
    private LineDragCallback dragCallback;
    private LinearLayout footerView;
    private TextView merchandiseView;
    private TextView shippingView;
    private TextView taxView;
    private TextView totalView;
    private Button placeOrderButton;
    private View shadowView;
    private View spacerView;
    private TextView hintView;
    private ToolsetController toolsetPanel;
    private BraviVexPurchaseOrderView purchaseOrderView;
    private BraviVexPreferencesController preferencesController;
    private NestedScrollView nestedScrollView;
    private PanelController fenriNoFragment;
    private PageContainerListener pageContainerListener;
    private MotionEvent lastTouchEvent;
    private final List<String> deliverySummaryLines = new ArrayList<>();
    private final List<View> scrollOffsetViews = new ArrayList<>();
    private final List<View> preferencesList = new ArrayList<>();

    private String purchaseOrderText = "";
    private boolean collapsed;
    private boolean expanded;
    private boolean footerVisible = true;
    private int scrollOffset;
    private boolean scrollIdle = true;
    private boolean gestureEnabled = true;
    private boolean touchEnabled = true;
    private boolean animating;
    private boolean interactionEnabled = true;
    private boolean closed;
    private Boolean autoCloseEnabled = Boolean.TRUE;

    public BraviVexPanel(OrderData orderData) {
        presenter = new BraviVexPresenter(orderData);
        presenter.refreshBraviVex();
    }

    public BraviVexPanel(BraviVexData braviVexData) {
        presenter = new BraviVexPresenter(braviVexData);
        presenter.refreshBraviVex();
    }

    // ── Statics used by the panel's helpers ─────────────────────────────────

    public static void applyVisibility(boolean visible) {
        if (visiblePanel != null && visiblePanel.container != null) {
            visiblePanel.container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setAutomaticTransition(boolean automatic) {
        automaticTransition = automatic;
    }

    public static RecyclerView getRecyclerView(BraviVexPanel panel) {
        return panel.recyclerView;
    }

    public static RecyclerView getCardRecyclerView(BraviVexPanel panel) {
        return panel.recyclerView;
    }

    public static View getSpacerView(BraviVexPanel panel) {
        return panel.spacerView;
    }

    public static View getHintView(BraviVexPanel panel) {
        return panel.hintView;
    }

    public static BraviVexAdapter getLineContainerAdapter(BraviVexPanel panel) {
        return panel.lineContainerAdapter;
    }

    public static BraviVexLayoutManager getLineLayoutManager(BraviVexPanel panel) {
        return panel.lineLayoutManager;
    }

    public static BraviVexPresenter getPanelController(BraviVexPanel panel) {
        return panel.presenter;
    }

    public static MotionEvent getLastTouchEvent(BraviVexPanel panel) {
        return panel.lastTouchEvent;
    }

    public static boolean isGestureEnabled(BraviVexPanel panel) {
        return panel.gestureEnabled;
    }

    public static void setTouchEnabled(BraviVexPanel panel, boolean enabled) {
        panel.touchEnabled = enabled;
    }

    /**
     * A tap on the pad's header toggles it between expanded and collapsed.
     */
    public static void handlePanelClick(BraviVexPanel panel) {
        if (isExpanded(panel)) {
            collapsePanel(panel);
        } else {
            expandPanel(panel);
        }
    }

    public static void handleRecyclerTouch(BraviVexPanel panel, MotionEvent event) {
        panel.lastTouchEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.hideKeyboard();
        }
    }

    public static boolean isExpanded(BraviVexPanel panel) {
        return panel.expanded;
    }

    public static void expandPanel(BraviVexPanel panel) {
        panel.expandPad();
    }

    public static void collapsePanel(BraviVexPanel panel) {
        panel.collapsePad();
    }

    /**
     * Upward travel in dp that dismisses a route overlay.
     */
    public static float getDismissDistance(BraviVexPanel panel) {
        return 40f;
    }

    public static int getDismissThresholdPx(BraviVexPanel panel) {
        return (int) AppUtils.dpToPx(40f);
    }

    // ── Views ───────────────────────────────────────────────────────────────

    private void buildViews() {
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        swipeRefresh = new DisableVerticalCarouselSwipeToRefresh(context, null);
        recyclerView = new RecyclerView(context);
        // Two columns of cards side by side in landscape; the summary, preferences and spacer rows
        // then span both.
        int columns = context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        lineLayoutManager = new BraviVexLayoutManager(context);
        lineLayoutManager.setSpanCount(columns);
        lineLayoutManager.setSpanSizeLookup(columns == 2 ? new LineSpanSizeLookup(this) : new SingleSpanSizeLookup());
        recyclerView.setLayoutManager(lineLayoutManager);
        NonReusingItemAnimator animator = new NonReusingItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
        recyclerView.addOnScrollListener(new PadScrollListener(this));
        swipeRefresh.addView(recyclerView);
        swipeRefresh.setOnRefreshListener(this::refresh);
        container.addView(swipeRefresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hintView = new TextView(context);
        hintView.setText("Drag a line number to move the line.");
        hintView.setVisibility(View.INVISIBLE);
        container.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        shadowView = new View(context);
        container.addView(shadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2, Gravity.BOTTOM));

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        merchandiseView = new TextView(context);
        shippingView = new TextView(context);
        taxView = new TextView(context);
        totalView = new TextView(context);
        placeOrderButton = new Button(context);
        placeOrderButton.setText("Place Order");
        placeOrderButton.setOnClickListener(v -> placeOrderFromFooter());
        shippingView.setOnClickListener(v -> showShippingCharges());
        footerView.addView(merchandiseView);
        footerView.addView(shippingView);
        footerView.addView(taxView);
        footerView.addView(totalView);
        footerView.addView(placeOrderButton);
        // The footer sits on the body colour above the ribbon (48 dp).
        footerView.setBackgroundResource(R.color.color_background_body);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        footerParams.bottomMargin = (int) AppUtils.dpToPx(48f);
        container.addView(footerView, footerParams);

        spacerView = new View(context);
        spacerView.setVisibility(AppUtils.isTallyRibbonActive() ? View.VISIBLE : View.GONE);
        scrollOffsetViews.add(spacerView);

        GridLayout grid = new GridLayout(context);
        preferencesController = new BraviVexPreferencesController(grid);
        preferencesController.setPreferencesCallback(this);
        preferencesList.add(grid);

        dragCallback = new LineDragCallback(this, animator, columns == 2
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        touchHelper = new PadSwipeCallback(this, dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        ArrayList<ToolsetItem> tools = new ArrayList<>();
        tools.add(new ToolsetItem(ToolType.save, "Save", "saveTool", ToolPriority.primary, 0, null));
        tools.add(new ToolsetItem(ToolType.share, "Share", "shareTool", ToolPriority.primary, 1, null));
        tools.add(new ToolsetItem("true".equalsIgnoreCase(presenter.getBraviVexData().getIsShowingLineReferences()) ? ToolType.hideLineReferences : ToolType.showLineReferences,
                "Line References", "lineReferencesTool", ToolPriority.primary, 2, null));
        toolsetPanel = new ToolsetController(tools, this, 0, null);
        container.addView(toolsetPanel.getContainer(), 0);
        toolsetPanel.getContainer().bringToFront();
        // The rows start below the toolset.
        toolsetPanel.getContainer().measure(0, 0);
        recyclerView.setPadding(0, toolsetPanel.getContainer().getMeasuredHeight(), 0, 0);
        recyclerView.setClipToPadding(false);

        // The purchase order header: tapping it edits the order's PO.
        RelativeLayout poHeaderView = (RelativeLayout) MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.order_detail_po_header, null);
        purchaseOrderView = new BraviVexPurchaseOrderView(presenter.getBraviVexData().getPoNumber(), container, poHeaderView);
        purchaseOrderView.setPreferenceCallback(this);
        purchaseOrderView.init();
        if (pageContainerListener != null) {
            pageContainerListener.attachView(poHeaderView);
        } else {
            container.addView(poHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        container.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
    }

    /**
     * Rebuilds the rows from the view model: the delivery summary, one card per line, the
     * preferences grid and the bottom spacer.
     */
    public final void refreshBraviVex(boolean force) {
        if (container == null) {
            return;
        }
        BraviVex braviVex = getBraviVex();
        if (force) {
            braviVex.bindOrderData(presenter.getBraviVexData(), true);
        }
        deliverySummaryLines.clear();
        if (!braviVex.getMessages().isEmpty()) {
            deliverySummaryLines.add(braviVex.getMessages().get(0));
        } else {
            deliverySummaryLines.add("");
        }
        lineContainerAdapter = new BraviVexAdapter((List<OrderLineItem2>) braviVex.getLineItems().getOrderLines(), deliverySummaryLines,
                scrollOffsetViews, preferencesList, this);
        recyclerView.setAdapter(lineContainerAdapter);
        preferencesController.refreshAllPreferences(braviVex.getSections(), braviVex.getReference());
        reloadFooters();
    }

    /**
     * Writes the totals into the footer.
     */
    public final void reloadFooters() {
        if (footerView == null) {
            return;
        }
        BraviVex braviVex = getBraviVex();
        merchandiseView.setText("Merchandise: $" + braviVex.getMerchandiseTotal());
        shippingView.setText("Shipping: " + braviVex.getShippingAmount());
        taxView.setText("Tax: " + braviVex.getEstimatedTax());
        String total = braviVex.getGrandTotal().isEmpty() ? braviVex.getPromoCode() : "Total: " + braviVex.getGrandTotal();
        totalView.setText(total);
        placeOrderButton.setEnabled(!braviVex.getLineItems().getOrderLines().isEmpty());
    }

    private void showShippingCharges() {
        if (presenter.getBraviVexData() != null && !presenter.getBraviVexData().getShippingCharges().isEmpty()) {
            new ShippingChargesBreakdown(presenter.getBraviVexData().getShippingCharges(), presenter.getBraviVexData().getShippingTotal(),
                    (ViewGroup) MainActivity.getCurrentActivity().findViewById(android.R.id.content)).showCharges();
        }
    }

    // ── PanelController ─────────────────────────────────────────────────────

    @Override
    public View getContentView() {
        if (container == null) {
            buildViews();
            refreshBraviVex(false);
            // The view is built when the page's loader shows the pad, which is when it enters.
            onEnter();
        }
        return container;
    }

    public final View getContentView2() {
        return container;
    }

    public final ViewGroup getContainer() {
        return container;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    public final RecyclerView getPageView() {
        return recyclerView;
    }

    @Override
    public void hideLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    /**
     * The pad opens on the order it was built from and asks for that order's estimated tax.
     */
    @Override
    public void onEnter() {
        visiblePanel = this;
        closed = false;
        AppUtils.braviVexActive = true;
        presenter.fetchEstimatedTax(this);
    }

    @Override
    public void onExit() {
        closed = true;
        AppUtils.braviVexActive = false;
        hideKeyboard();
    }

    @Override
    public void setPageContainerListener(PageContainerListener listener) {
        pageContainerListener = listener;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setScrollPosition(int y, int yAbsolute) {
        if (recyclerView != null) {
            recyclerView.scrollBy(0, y);
        }
    }

    public final void refresh() {
        presenter.refresh(this, swipeRefresh, new View(context));
    }

    public final void onReselected() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        presenter.refresh(this);
    }

    public final void persistOrder() {
        commitPendingEdits();
    }

    public final void saveState() {
        commitPendingEdits();
    }

    /**
     * Sends the line edits still waiting in their cards' timers.
     */
    private void commitPendingEdits() {
        for (OrderLineItem2 line : (List<OrderLineItem2>) getBraviVex().getLineItems().getOrderLines()) {
            if (line.isRemoving()) {
                line.setRemoving(false);
                presenter.deleteOrderLine(this, line);
            }
        }
    }

    public final void clearLineState() {
        for (OrderLineItem2 line : (List<OrderLineItem2>) getBraviVex().getLineItems().getOrderLines()) {
            line.setRemoving(false);
            line.setSelected(false);
        }
    }

    // ── Reply hooks ─────────────────────────────────────────────────────────

    public final PanelState panelState() {
        return new PanelState(closed);
    }

    /**
     * Whether the panel is still on screen when a reply arrives.
     */
    public static final class PanelState {
        private final boolean closed;

        PanelState(boolean closed) {
            this.closed = closed;
        }

        public boolean isClosed() {
            return closed;
        }
    }

    public final void onPanelUpdated() {
        refreshBraviVex(false);
        hideLoading();
        broadcastLineCount();
    }

    public final void onBraviVexUpdated() {
        refreshBraviVex(false);
        hideLoading();
        broadcastLineCount();
    }

    /**
     * The ribbon's order badge shows the count of the order the reply brought.
     */
    private void broadcastLineCount() {
        BroadcastSender.getInstance(context).sendBroadcast(new Intent("productCountUpdatedWithValue")
                .putExtra("newLineCountValue", presenter.getBraviVexData().getLines().size()));
    }

    public final void onLoaded() {
        refreshBraviVex(false);
        hideLoading();
    }

    public final void updateSpecButton(Boolean success, String message) {
        closeSpecSelection(Boolean.TRUE.equals(success));
        if (message != null && !message.isEmpty()) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public final void handlePlaceOrderResult(boolean success) {
        handlePlaceOrderResult(success, new JSONArray());
    }

    /**
     * A placed order opens its confirmation links; a failure lets the user try again.
     */
    public final void handlePlaceOrderResult(boolean success, JSONArray links) {
        placeOrderButton.setEnabled(true);
        if (success) {
            // The placed order leaves the current order, so the ribbon asks for its count again.
            BroadcastSender.getInstance(context).sendBroadcast(new Intent("productCountUpdated"));
            ((MainActivity) MainActivity.getCurrentActivity()).applyBraviVexLinks(links, this);
        } else {
            android.widget.Toast.makeText(context, "Unable to place order. Please try again.", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDynamicLinks(DynamicPageLinkData first, ArrayList<DynamicPageLinkData> links) {
        ((MainActivity) MainActivity.getCurrentActivity()).openDynamicLink(first);
    }

    public final void placeOrderFromFooter() {
        placeOrderButton.setEnabled(false);
        presenter.placeOrder(this);
    }

    public final void onLoginComplete() {
        presenter.startOrder(this);
    }

    public final DisableVerticalCarouselSwipeToRefresh getSwipeRefresh() {
        return swipeRefresh;
    }

    // ── Toolset ─────────────────────────────────────────────────────────────

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onToolSelected(ToolsetItem tool) {
        // The toolset calls this from its own background thread; requests and views need the UI thread.
        MainActivity.getCurrentActivity().runOnUiThread(() -> runTool(tool));
    }

    private void runTool(ToolsetItem tool) {
        if (tool.getType() == ToolType.save) {
            presenter.saveOrder(this);
        } else if (tool.getType() == ToolType.share) {
            View overlay = new View(context);
            ((ViewGroup) MainActivity.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content)).addView(overlay);
            presenter.shareOrder(this, overlay);
        } else if (tool.getType() == ToolType.showLineReferences) {
            presenter.showLineReferences(this, true);
        } else if (tool.getType() == ToolType.hideLineReferences) {
            presenter.showLineReferences(this, false);
        }
    }

    public final ToolsetController getToolsetPanel() {
        return toolsetPanel;
    }

    // ── Scrolling, collapse and expand ──────────────────────────────────────

    public final BraviVexPreferencesController getPreferencesController() {
        return preferencesController;
    }

    public final boolean getCollapsed() {
        return collapsed;
    }

    public final void collapsePad() {
        collapsed = true;
        expanded = false;
        if (toolsetPanel != null) {
            toolsetPanel.getContainer().setTranslationY(-AppUtils.defaultMinSize);
        }
    }

    public final void expandPad() {
        collapsed = false;
        expanded = true;
        if (toolsetPanel != null) {
            toolsetPanel.getContainer().setTranslationY(0f);
        }
    }

    public final View getFooterView() {
        return footerView;
    }

    public final View getShadowView() {
        return shadowView;
    }

    public final boolean getFooterVisible() {
        return footerVisible;
    }

    public final void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    public final int getScrollOffset() {
        return scrollOffset;
    }

    public final void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public final boolean getScrollIdle() {
        return scrollIdle;
    }

    public final void setScrollIdle(boolean idle) {
        scrollIdle = idle;
    }

    public final void sendDefaultScrollIdle() {
        scrollIdle = true;
    }

    public final int getScrollRange() {
        return recyclerView != null ? recyclerView.computeVerticalScrollRange() : 0;
    }

    public final int getVisibleHeight() {
        return recyclerView != null ? recyclerView.getHeight() : 0;
    }

    public final int getPageWidth() {
        return container != null ? container.getWidth() : AppUtils.getScreenWidth();
    }

    public final Boolean getAutoCloseEnabled() {
        return autoCloseEnabled;
    }

    public final NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public final PanelController getFenriNoFragment() {
        return fenriNoFragment;
    }

    public final void hideKeyboard() {
        if (container != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
        }
    }

    public final void dismissUndoPopup() {
        hideKeyboard();
        View focused = MainActivity.getCurrentActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * Closes the spec selection popover opened over a line; a successful update also reloads.
     */
    public final void closeSpecSelection(boolean updated) {
        Activity activity = MainActivity.getCurrentActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View spec = content.findViewWithTag("order line spec selection");
        if (spec != null) {
            ((ViewGroup) spec.getParent()).removeView(spec);
        }
        nestedScrollView = null;
        fenriNoFragment = null;
    }

    public final void removeRouteOverlay(View overlay) {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public final void removeDeleteOverlay(View overlay) {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    // ── Lines ───────────────────────────────────────────────────────────────

    public final SelectableLayoutManager getTouchHelper() {
        return touchHelper;
    }

    @Override
    public final BraviVex getBraviVex() {
        return presenter.getBraviVex();
    }

    public final boolean hasResequenceEligibleLines() {
        return getBraviVex().getLineItems().getOrderLines().size() > 1;
    }

    /**
     * Resequencing is allowed only with two or more lines and no line awaiting deletion.
     */
    public final boolean tryResequence() {
        if (!hasResequenceEligibleLines()) {
            return false;
        }
        for (OrderLineItem2 line : (List<OrderLineItem2>) getBraviVex().getLineItems().getOrderLines()) {
            if (line.isRemoving()) {
                return false;
            }
        }
        return true;
    }

    public final String getPurchaseOrderText() {
        return purchaseOrderText;
    }

    public final void setPurchaseOrderText(String text) {
        purchaseOrderText = text;
    }

    public final void updateOrderLine(OrderLineItem2 line) {
        presenter.updateOrderLine(this, line);
    }

    // ── OrderCardCallback ───────────────────────────────────────────────────

    @Override
    public void onLineItemSelected(OrderLineItem2 lineItem) {
        lineItem.setSelected(true);
    }

    @Override
    public void onOrderLineChanged(OrderLineItem2 lineItem) {
        presenter.updateOrderLine(this, lineItem);
    }

    /**
     * A typed quantity settled: zero deletes the line, anything else updates it.
     */
    @Override
    public void onOrderLineRefresh(OrderLineItem2 lineItem) {
        String quantity = lineItem.getDescription().trim();
        if (quantity.equals("0")) {
            presenter.deleteOrderLine(this, lineItem);
        } else if (!quantity.isEmpty()) {
            presenter.updateOrderLine(this, lineItem);
        }
    }

    @Override
    public int getPosition() {
        return lineLayoutManager != null ? lineLayoutManager.findFirstVisibleItemPosition() : 0;
    }

    @Override
    public int getColumnCount() {
        return lineLayoutManager != null ? lineLayoutManager.getSpanCount() : 1;
    }

    @Override
    public void onQuantityChanged() {
        presenter.setDirty(true);
    }

    /**
     * The undo tile was taken back: the line stays in the order.
     */
    @Override
    public void onLineRemoved(OrderLineItem2 lineItem) {
        if (lineItem != null) {
            lineItem.setRemoving(false);
        }
        refreshBraviVex(false);
    }

    @Override
    public void setInteractionEnabled(boolean isEnabled) {
        interactionEnabled = isEnabled;
        touchEnabled = isEnabled;
    }

    @Override
    public void setAnimating(boolean isAnimating) {
        animating = isAnimating;
        gestureEnabled = isAnimating;
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        gestureEnabled = !isLocked;
    }

    @Override
    public void onLineUpdated(OrderLineItem2 lineItem) {
        if (lineItem != null) {
            presenter.updateOrderLine(this, lineItem);
        }
    }

    @Override
    public void onCancelRequested(OrderLineCard orderLineCard) {
        closeSpecSelection(false);
    }

    @Override
    public void onCleared() {
        clearLineState();
    }

    @Override
    public void onLineReferenceChanged(OrderLineItem2 lineItem) {
        presenter.updateOrderLine(this, lineItem);
    }

    @Override
    public void onLineItemOpened(OrderLineItem2 lineItem) {
        if (lineItem.getLinkData() != null) {
            ((MainActivity) MainActivity.getCurrentActivity()).openDynamicLink(lineItem.getLinkData());
        }
    }

    @Override
    public void onProductLoaded(ProductDetails details) {
    }

    @Override
    public void onOpenDetails() {
        hideKeyboard();
    }

    @Override
    public void onDeleteConfirmed(OrderLineItem2 lineItem) {
        lineItem.setRemoving(false);
        presenter.deleteOrderLine(this, lineItem);
    }

    /**
     * The undo tile timed out: the lines it held are deleted.
     */
    @Override
    public void onUndoComplete(boolean undone) {
        if (undone) {
            commitPendingEdits();
        }
    }

    @Override
    public void onRemoveRequested() {
        presenter.setDirty(true);
    }

    @Override
    public void startSpecUpdate(String sku) {
        showLoading();
    }

    @Override
    public void submitSpecUpdate(ProductDetails details) {
        for (OrderLineItem2 line : (List<OrderLineItem2>) getBraviVex().getLineItems().getOrderLines()) {
            if (line.getSubtitle().equals(details.getPartNumber())) {
                presenter.updateOrderLineSpecs(this, line, details);
                return;
            }
        }
    }

    @Override
    public void onRefreshRequested(OrderLineItem2 lineItem) {
        presenter.refresh(this);
    }

    // ── BraviVexPreferencesCallback ─────────────────────────────────────────

    @Override
    public void updateBillingAddress(BillingAddressState state) {
        refreshBraviVex(false);
    }

    @Override
    public void onBillingAddressChanged(BillingAddressState state) {
        refreshBraviVex(false);
    }

    @Override
    public void setDeliverySection(DeliveryAddressSection section) {
        refreshBraviVex(false);
    }

    @Override
    public void onDeliveryAddressChanged(DeliveryAddressSection section) {
        refreshBraviVex(false);
    }

    @Override
    public void onDeliveryMethodChanged(DeliveryMethodState state) {
        presenter.fetchEstimatedTax(this);
    }

    @Override
    public void updatePurchaseOrder(String purchaseOrder) {
        presenter.updatePurchaseOrder(this, purchaseOrder);
    }

    @Override
    public void updatePreference(String preference, String value) {
        presenter.updatePreference(this, preference, value);
    }

    @Override
    public void onHeaderHidden() {
        hideKeyboard();
    }
}
