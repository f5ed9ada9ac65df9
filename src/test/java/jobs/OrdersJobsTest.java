package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.client.PreferenceStore;
import app.client.SortOption;
import app.order.ui.SavedOrderPage;
import app.orderdetail.OrderDetailPage;
import orderhistory.OrderHistoryPage;
import start.AppRun;
import start.SystemDownloads;

@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    @Rule
    public AppRun app = new AppRun();

    /** Lets replies still on their way reach this test's activity, not the next test's. */
    @After
    public void drainReplies() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        AppRun.runUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the app until the condition holds (up to 30 s: the machine may be busy). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) {
            AppRun.runUntil(condition);
        }
    }

    /** Taps a ribbon button (its RippleButton runs the click once the ripple ends). */
    private void tapRibbon(int id) throws InterruptedException {
        ViewGroup container = app.activity.findViewById(id);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RippleButton) {
                ((RippleButton) container.getChildAt(i)).performRippleClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Lifts a finger on a view of the More page (its links act on ACTION_UP). */
    private static void touchUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private MainActivity openMore() throws InterruptedException {
        MainActivity activity = app.start();
        tapRibbon(R.id.more_button);
        // the page binds its links' touch listeners when it shows its content (the signed-in name)
        waitFor(() -> activity.getCurrentPanel() instanceof app.client.MorePageView
                && activity.getCurrentPanel().getScrollableView().findViewById(R.id.ContactNm).getVisibility() == View.VISIBLE);
        assertTrue(String.valueOf(activity.getCurrentPanel()), activity.getCurrentPanel() instanceof app.client.MorePageView);
        return activity;
    }

    /** The order titles the placed-order tiles of a panel show. */
    private static List<String> tileTitles(View root) {
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.placed_po_number);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private OrderHistoryPage openOrderHistory() throws InterruptedException {
        MainActivity activity = openMore();
        // the link gets its listener when the page shows its content, which may come after the name: tap again
        for (int i = 0; i < 3 && !(activity.getCurrentPanel() instanceof OrderHistoryPage); i++) {
            touchUp(activity.getCurrentPanel().getScrollableView().findViewById(R.id.MoreOrderHistoryLink));
            AppRun.runUntil(() -> activity.getCurrentPanel() instanceof OrderHistoryPage);
        }
        // (an account without placed orders has no tiles to wait for)
        waitFor(() -> activity.getCurrentPanel() instanceof OrderHistoryPage
                && (!tileTitles(activity.getCurrentPanel().getScrollableView()).isEmpty()
                || OrderHistoryPage.getOrderData((OrderHistoryPage) activity.getCurrentPanel()).getPlacedOrders().isEmpty()));
        return (OrderHistoryPage) activity.getCurrentPanel();
    }

    /** Types into the order history's search bar. */
    private static void search(OrderHistoryPage page, String text) {
        ((EditText) page.getScrollableView().findViewById(R.id.search_term_edit_text)).setText(text);
    }

    @Test
    public void orderHistoryListsSearchesAndLoadsMore() throws Exception {
        app.server.addPlacedOrders(32);
        OrderHistoryPage page = openOrderHistory();
        View root = page.getScrollableView();
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        assertEquals("Order 4001", tileTitles(root).get(0));
        // 35 placed orders: the first 30 come with the page, the next 5 when the list nears its end
        waitFor(() -> list.getAdapter().getItemCount() > 35);
        list.scrollToPosition(34);
        waitFor(() -> tileTitles(root).contains("Order 2969"));
        assertTrue(tileTitles(root).contains("Order 2969"));

        // a search that the server answers twice with 500 is retried
        app.server.failNext("mobileordersearch.aspx", 2);
        search(page, "4880T14");
        waitFor(() -> tileTitles(root).equals(List.of("Order 4002")));
        assertEquals(List.of("Order 4002"), tileTitles(root));

        search(page, "no such part");
        TextView empty = root.findViewById(R.id.collection_empty_text_view_search_message);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // no tile of the earlier search stays over the message
        assertEquals(List.of(), tileTitles(root));
    }

    /** Opened with no placed orders, the history shows the orders a later search finds. */
    @Test
    public void orderHistoryOpenedEmptyShowsOrdersFoundLater() throws Exception {
        app.server.clearPlacedOrders();
        OrderHistoryPage page = openOrderHistory();
        View root = page.getScrollableView();
        assertEquals(List.of(), tileTitles(root));
        app.server.addPlacedOrders(2);
        search(page, "3305K7");
        waitFor(() -> tileTitles(root).equals(List.of("Order 3000", "Order 2999")));
        assertEquals(List.of("Order 3000", "Order 2999"), tileTitles(root));
    }

    /** The row (card) of the placed-order tile that shows the given title. */
    private static View tile(View root, String title) throws InterruptedException {
        waitFor(() -> tileTitles(root).contains(title));
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.placed_po_number);
            if (titleView != null && titleView.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + tileTitles(root));
    }

    /** Taps the placed-order tile that shows the given title. */
    private static void tapTile(View root, String title) throws InterruptedException {
        touchUp(tile(root, title).findViewById(R.id.placed_foreground_card));
    }

    /** Taps the toolset button with the given label. */
    private static boolean tapTool(View view, String label) {
        if (view instanceof ToolButton && label.equals(((ToolButton) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapTool(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private OrderDetailPage openOrderDetail(String title) throws InterruptedException {
        OrderHistoryPage history = openOrderHistory();
        tapTile(history.getScrollableView(), title);
        waitFor(() -> app.activity.getCurrentPanel() instanceof OrderDetailPage);
        return (OrderDetailPage) app.activity.getCurrentPanel();
    }

    @Test
    public void orderDetailShowsGroupsTotalsAndActs() throws Exception {
        OrderDetailPage detail = openOrderDetail("Order 4002");
        View root = detail.getScrollableView();
        TextView tracking = root.findViewById(R.id.order_detail_delivery_group_carrier_tracking_info);
        assertEquals("1Z9994002", tracking.getText().toString());
        assertEquals("29.96", ((TextView) root.findViewById(R.id.merch_total_view)).getText().toString());

        // a tracking number opens the carrier's page
        ((Spanned) tracking.getText()).getSpans(0, tracking.length(), ClickableSpan.class)[0].onClick(tracking);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://tracking.example.com/?n=1Z9994002", shadowOf(app.activity).getNextStartedActivity().getDataString());

        // Reorder copies the order's lines into the current order
        assertTrue(tapTool(root, "Reorder"));
        waitFor(() -> app.server.currentOrderParts().contains("4880T14"));
        assertEquals(List.of("2201A11", "4880T14", "5112N3"), app.server.currentOrderParts());
    }

    /** The view under root whose text is the given one (null if none). */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the payment popover under page: picks the saved card, then presses the payment button. */
    private void payWithSavedCard(View page) throws InterruptedException {
        waitFor(() -> withText(page, "Visa ending 1111") != null);
        View row = withText(page, "Visa ending 1111");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ((ViewGroup) app.activity.findViewById(R.id.main_payment_button)).getChildAt(0).performClick();
    }

    /** The PO headers under view. */
    private static int headers(View view) {
        int count = view.getId() == R.id.po_header_text ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += headers(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** The tool buttons with this label in a view's tree. */
    private static int tools(View view, String label) {
        int count = view instanceof ToolButton && label.equals(((ToolButton) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += tools(((ViewGroup) view).getChildAt(i), label);
        }
        return count;
    }

    /** The PO header edits the order's PO; Pay pays an open order with a saved card; Change Order e-mails the branch. */
    @Test
    public void orderDetailEditsPoPaysAndChangesOrder() throws Exception {
        app.server.leaveUnpaid("4001");
        OrderDetailPage detail = openOrderDetail("Order 4001");
        View page = app.activity.findViewById(R.id.po_header_text).getRootView();
        // a tap on the header opens its editor; Done sends the new PO
        app.activity.findViewById(R.id.po_initial_view).performClick();
        EditText po = app.activity.findViewById(R.id.po_edit_text);
        po.setText("PO-99");
        po.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "PO-99 unpaid".equals(app.server.placedOrderState("4001")));
        assertEquals("PO-99", ((TextView) app.activity.findViewById(R.id.po_header_text)).getText().toString());
        // the blurred, dimmed overlay behind the editor leaves the page
        View blur = OrderDetailPage.getPoHeader(detail).blurLayout;
        waitFor(() -> !blur.isAttachedToWindow());
        assertFalse(blur.isAttachedToWindow());

        // Pay: pick the saved card, then PAY
        Object header = OrderDetailPage.getPoHeader(detail);
        assertTrue(tapTool(detail.getScrollableView(), "Pay"));
        payWithSavedCard(page);
        waitFor(() -> "PO-99 paid".equals(app.server.placedOrderState("4001")));
        assertEquals("PO-99 paid", app.server.placedOrderState("4001"));
        // the page, built again once paid, has one PO header in its title
        waitFor(() -> OrderDetailPage.getPoHeader(detail) != header);
        View shown = detail.getScrollableView();
        while (shown.findViewById(R.id.PageTitleContainer) == null) {
            shown = (View) shown.getParent();
        }
        assertEquals(1, headers(shown.findViewById(R.id.PageTitleContainer)));
        // and one toolset
        assertEquals(1, tools(detail.getScrollableView(), "Change Order"));

        // Change Order offers call, e-mail or text; e-mail writes to the branch about this order
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "Mail";
        shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        assertTrue(tapTool(detail.getScrollableView(), "Change Order"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EMAIL", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("Change Order PO-99", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The titles the saved-order rows of a panel show. */
    private static List<String> savedTitles(View root) {
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.saved_po_number);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private SavedOrderPage openSavedOrders() throws InterruptedException {
        openMore();
        return showSavedOrders();
    }

    /** Taps the More page's Saved Orders link. */
    private SavedOrderPage showSavedOrders() throws InterruptedException {
        MainActivity activity = app.activity;
        // the link gets its listener when the page shows its content, which may come after the name: tap again
        for (int i = 0; i < 3 && !(activity.getCurrentPanel() instanceof SavedOrderPage); i++) {
            touchUp(activity.getCurrentPanel().getScrollableView().findViewById(R.id.MoreSavedOrderSection));
            AppRun.runUntil(() -> activity.getCurrentPanel() instanceof SavedOrderPage);
        }
        waitFor(() -> activity.getCurrentPanel() instanceof SavedOrderPage
                && !savedTitles(activity.getCurrentPanel().getScrollableView()).isEmpty());
        assertTrue(String.valueOf(activity.getCurrentPanel()), activity.getCurrentPanel() instanceof SavedOrderPage);
        return (SavedOrderPage) activity.getCurrentPanel();
    }

    /** The row (card) of the saved order with the given title. */
    private static View savedRow(View root, String title) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        for (int pos = 0; pos < list.getAdapter().getItemCount() && !savedTitles(root).contains(title); pos++) {
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.saved_po_number);
            if (titleView != null && titleView.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + savedTitles(root));
    }

    private static void rippleClick(View row, int id) {
        ((RippleButton) row.findViewById(id)).performRippleClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The server's count of saved orders, e.g. "saved=2 placed=3". */
    private String savedAndPlaced() {
        return app.server.ordersAndPreferences().replaceAll("^(saved=\\d+ placed=\\d+).*", "$1");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void savedOrdersListOpenPlaceCombineDelete() throws Exception {
        app.server.addSavedOrder("Spare bearings", "6655B2", 1);
        app.server.addSavedOrder("Eye protection", "5112N3", 6);
        app.server.addSavedOrder("Fittings", "4880T14", 2);
        // the order history teach tip's max, as the teach reply stores it: building the More page only reads its count
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("teachOrderHistoryMaxCount", 3).apply();
        View root = openSavedOrders().getScrollableView();
        assertEquals(0, PreferenceStore.teachTips.getCount(SortOption.ORDER_HISTORY));
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(List.of("Shop restock", "Spare bearings"), savedTitles(root).subList(0, 2));
        LinearLayout images = savedRow(root, "Shop restock").findViewById(R.id.first_image_row_saved);
        assertEquals(2, images.getChildCount());
        // PLACE ORDER keeps its label off the button's edges
        assertTrue(((RippleButton) savedRow(root, "Shop restock").findViewById(R.id.place_order_button_ripple)).getButton().getPaddingLeft() > 0);

        // a long press offers to combine the saved order with the current order, which then deletes it (no undo)
        savedRow(root, "Shop restock").findViewById(R.id.saved_foreground_card).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the ribbon's order badge counts the combined lines
        TextView orderBadge = (TextView) ((ViewGroup) app.activity.findViewById(R.id.order_button)).getChildAt(2);
        waitFor(() -> orderBadge.getText().toString().equals("3"));
        assertEquals("3", orderBadge.getText().toString());
        waitFor(() -> savedAndPlaced().equals("saved=3 placed=3"));
        assertEquals(List.of("2201A11", "3305K7", "6655B2"), app.server.currentOrderParts());
        assertEquals("saved=3 placed=3", savedAndPlaced());
        // once the server has deleted it, its tile leaves the page (the others shown again)
        waitFor(() -> !savedTitles(root).contains("Shop restock") && !savedTitles(root).isEmpty());
        assertFalse(savedTitles(root).toString(), savedTitles(root).contains("Shop restock"));

        // the hidden combine button, then UNDO on the note: the lines leave the order again, the saved order stays
        View eye = savedRow(root, "Eye protection"), eyeCard = eye.findViewById(R.id.saved_foreground_card);
        View combineButton = eye.findViewById(R.id.saved_hidden_left_button), deleteButton = eye.findViewById(R.id.saved_hidden_right_button);
        app.swipe(eyeCard, -400);
        // the open tile shows Combine beside its card, not under it, and Delete whole on the screen
        int[] card = new int[2], combine = new int[2], delete = new int[2];
        eyeCard.getLocationOnScreen(card);
        combineButton.getLocationOnScreen(combine);
        deleteButton.getLocationOnScreen(delete);
        assertTrue(combine[0] >= card[0] + eyeCard.getWidth());
        assertTrue(delete[0] + deleteButton.getWidth() <= eye.getWidth());
        app.tap(combineButton);
        waitFor(() -> app.server.currentOrderParts().contains("5112N3"));
        View note = app.activity.findViewById(R.id.GenericNotif);
        waitFor(() -> note.hasOnClickListeners());
        note.performClick();
        waitFor(() -> !app.server.currentOrderParts().contains("5112N3") && orderBadge.getText().toString().equals("3"));
        assertEquals(List.of("2201A11", "3305K7", "6655B2"), app.server.currentOrderParts());
        assertEquals("3", orderBadge.getText().toString());
        assertEquals("saved=3 placed=3", savedAndPlaced());

        // the tile's hidden delete button
        rippleClick(savedRow(root, "Spare bearings"), R.id.saved_hidden_right_button);
        waitFor(() -> savedAndPlaced().equals("saved=2 placed=3"));
        assertEquals("saved=2 placed=3", savedAndPlaced());
        // the next tile is shown in its place (its reused row neither hidden nor slid away)
        waitFor(() -> !savedTitles(root).contains("Spare bearings"));
        assertEquals(View.VISIBLE, savedRow(root, "Eye protection").getVisibility());
        assertEquals(0f, savedRow(root, "Eye protection").findViewById(R.id.saved_foreground_card).getTranslationX(), 0f);
        // and its delete button takes a tap again (not left showing the last delete's success)
        assertTrue(((com.drabetia.drabetia_carr_app.Views.RippleStretchButton) savedRow(root, "Eye protection").findViewById(R.id.saved_hidden_right_button)).getIfButtonIsFullyExpanded());
        // its tile leaves the page, as does the combined one's, without the page being opened again
        waitFor(() -> savedTitles(root).equals(List.of("Eye protection", "Fittings")));
        assertEquals(List.of("Eye protection", "Fittings"), savedTitles(root));

        // opened again, the page lists the orders left
        app.activity.onBackPressed();
        waitFor(() -> app.activity.getCurrentPanel() instanceof app.client.MorePageView);
        View again = showSavedOrders().getScrollableView();
        waitFor(() -> savedTitles(again).equals(List.of("Eye protection", "Fittings")));
        assertEquals(List.of("Eye protection", "Fittings"), savedTitles(again));

        // Place Order shows its confirmation; a second tap places the saved order 
        View glasses = savedRow(again, "Eye protection");
        rippleClick(glasses, R.id.place_order_button_ripple);
        waitFor(() -> glasses.findViewById(R.id.place_order_button_ripple_stretch).getVisibility() == View.VISIBLE);
        rippleClick(glasses, R.id.place_order_button_ripple_stretch);
        waitFor(() -> savedAndPlaced().equals("saved=1 placed=4"));
        assertEquals("saved=1 placed=4", savedAndPlaced());
        // the button's collapse then opens the placed order's page when the page listener is still held (a weak reference): back
        AppRun.runUntil(() -> app.activity.getCurrentPanel() instanceof OrderDetailPage);
        if (app.activity.getCurrentPanel() instanceof OrderDetailPage) {
            app.activity.onBackPressed();
            waitFor(() -> app.activity.getCurrentPanel() instanceof SavedOrderPage && savedTitles(again).equals(List.of("Fittings")));
        }

        // a tap opens the saved order in the order pad as the current order (the current one is saved)
        touchUp(savedRow(again, "Fittings").findViewById(R.id.saved_foreground_card));
        waitFor(() -> app.activity.getCurrentPanel() instanceof BraviVexPanel);
        assertTrue(String.valueOf(app.activity.getCurrentPanel()), app.activity.getCurrentPanel() instanceof BraviVexPanel);
        assertEquals(List.of("4880T14"), app.server.currentOrderParts());
        assertEquals("saved=1 placed=4", savedAndPlaced());
    }

    /** Taps the row of the latest dialog that shows the text. */
    private static void tapDialogRow(String text) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
    }

    /**
     * A document picked from Documents downloads (the WebView's download listener hands it
     * to the download manager); an empty file (the server still generating it) is fetched again,
     * then it opens in a PDF viewer.
     */
    @Test
    @Config(shadows = {SystemDownloads.class, SystemDownloads.Browser.class})
    public void orderDocumentsDownloadWithRetries() throws Exception {
        OrderDetailPage detail = openOrderDetail("Order 4002");
        SystemDownloads downloads = Shadow.extract(app.activity.getSystemService(DownloadManager.class));
        int before = downloads.getRequestCount();
        app.server.documentsNotReady(2); // the web view's load and the first download
        assertTrue(tapTool(detail.getScrollableView(), "Documents"));
        tapDialogRow("Packing List");
        waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString(), viewer.getDataString().endsWith("/Packing_4002.pdf"));
        assertEquals(2, downloads.getRequestCount() - before);
    }

    /** The items of the latest dialog. */
    private static List<String> dialogRows() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            rows.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        dialog.dismiss();
        ShadowAlertDialog.reset();
        return rows;
    }

    /**
     * A finger's swipe opens a placed-order tile, whose Documents lists the order's
     * documents and whose Reorder copies its lines, showing a tick; and an order line, whose CAD lists
     * its part's formats and whose Reorder adds it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void swipedPlacedOrderAndLineAct() throws Exception {
        View root = openOrderHistory().getScrollableView();
        View row = tile(root, "Order 4003"), tile = row.findViewById(R.id.placed_foreground_card);
        app.swipe(tile, -400);
        RippleStretchButton reorder = row.findViewById(R.id.placed_hidden_left_button);
        app.tap(reorder);
        waitFor(() -> app.server.currentOrderParts().contains("2201A12") && reorder.getCheckbox().isShown());
        assertEquals(List.of("2201A11", "2201A12", "5112N3"), app.server.currentOrderParts());
        assertTrue(reorder.getCheckbox().isShown());
        // the button then closes its row
        app.settle(() -> reorder.getIfButtonIsFullyExpanded() && tile.getTranslationX() == 0);
        View documents = tile(root, "Order 4001");
        app.swipe(documents.findViewById(R.id.placed_foreground_card), -400);
        app.tap(documents.findViewById(R.id.placed_hidden_right_button));
        assertEquals(List.of("Invoice"), dialogRows());
        // Documents closes its tile, and another tile then swipes open and reorders
        app.pause(1000);
        assertEquals(0f, documents.findViewById(R.id.placed_foreground_card).getTranslationX(), 0f);
        app.swipe(tile, -400);
        app.tap(reorder);
        waitFor(() -> app.server.currentOrderLines().get(1).startsWith("2201A12 x6"));
        assertTrue(app.server.currentOrderLines().get(1).startsWith("2201A12 x6"));
        app.settle(() -> reorder.getIfButtonIsFullyExpanded() && tile.getTranslationX() == 0);

        tapTile(root, "Order 4002");
        waitFor(() -> app.activity.getCurrentPanel() instanceof OrderDetailPage);
        RecyclerView list = app.activity.getCurrentPanel().getScrollableView().findViewById(R.id.collection_recycler_view);
        waitFor(() -> list.findViewById(R.id.order_detail_line_foreground) != null);
        // a swipe to the right leaves a line (that of 5112N3) closed
        List<View> lines = lineCards(list);
        app.swipe(lines.get(1), 400);
        assertEquals(0f, lines.get(1).getTranslationX(), 0f);
        // the line of 4880T14, which has CAD formats
        View line = lines.get(0);
        app.swipe(line, -400);
        RippleStretchButton lineReorder = ((View) line.getParent()).findViewById(R.id.order_detail_line_hidden_right_button);
        app.tap(lineReorder);
        waitFor(() -> app.server.currentOrderParts().contains("4880T14"));
        assertEquals(List.of("2201A11", "2201A12", "5112N3", "4880T14"), app.server.currentOrderParts());
        app.settle(() -> lineReorder.getIfButtonIsFullyExpanded() && line.getTranslationX() == 0);
        app.swipe(line, -400);
        app.tap(((View) line.getParent()).findViewById(R.id.order_detail_line_hidden_left_button));
        assertTrue(dialogRows().contains("2-D PDF"));
        // CAD closes its line, and another line then swipes open and reorders
        app.pause(1000);
        assertEquals(0f, line.getTranslationX(), 0f);
        // (the page was built again, its rows bound to other views)
        View next = lineCards(list).get(1);
        app.swipe(next, -400);
        app.tap(((View) next.getParent()).findViewById(R.id.order_detail_line_hidden_right_button));
        waitFor(() -> app.server.currentOrderLines().get(2).startsWith("5112N3 x6"));
        assertTrue(app.server.currentOrderLines().get(2).startsWith("5112N3 x6"));
    }

    /** The cards of the order-detail list's line rows, top to bottom. */
    private static List<View> lineCards(RecyclerView list) {
        List<View> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.order_detail_line_foreground) != null) {
                lines.add(list.getChildAt(i).findViewById(R.id.order_detail_line_foreground));
            }
        }
        return lines;
    }

    /** Opens the payment popover of the open order 4001 from its tile's PAY button; returns the window's views. */
    private View openTilePayment() throws InterruptedException {
        app.server.leaveUnpaid("4001");
        View root = openOrderHistory().getScrollableView();
        RecyclerView list = root.findViewById(R.id.collection_recycler_view);
        View pay = withText(list.getChildAt(0), "PAY");
        while (!(pay instanceof RippleButton)) {
            pay = (View) pay.getParent();
        }
        ((RippleButton) pay).performRippleClick();
        return app.activity.getWindow().getDecorView();
    }

    /**
     * An order line opens its part's page, whose CAD tool lists the part's CAD formats; the
     * picked one is downloaded from the shop's site (its path put after the site's address, its file
     * name encoded).
     */
    @Test
    @Config(shadows = {SystemDownloads.class, SystemDownloads.Browser.class})
    public void productCadToolDownloadsThePickedFormat() throws Exception {
        OrderDetailPage detail = openOrderDetail("Order 4002");
        RecyclerView list = detail.getScrollableView().findViewById(R.id.collection_recycler_view);
        for (int pos = 0; list.findViewById(R.id.order_detail_line_foreground) == null; pos++) {
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touchUp(list.findViewById(R.id.order_detail_line_foreground));
        waitFor(() -> app.activity.findViewById(R.id.AddBtn) != null && tapTool(app.activity.getWindow().getDecorView(), "CAD"));
        tapDialogRow("2-D PDF");
        SystemDownloads downloads = Shadow.extract(app.activity.getSystemService(DownloadManager.class));
        waitFor(() -> downloads.getRequestCount() > 0);
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals(app.server.url() + "/cad/4880T14/4880T14%202D.PDF", ((SystemDownloads.ShadowRequest) Shadow.extract(request)).getUri().toString());
    }

    /** An open order's tile offers PAY; a saved card pays it. */
    @Test
    public void placedOrderTilePaysWithSavedCard() throws Exception {
        payWithSavedCard(openTilePayment());
        waitFor(() -> "PO-71 paid".equals(app.server.placedOrderState("4001")));
        assertEquals("PO-71 paid", app.server.placedOrderState("4001"));
        // the reply is taken as paid: no failure is shown
        drainReplies();
        assertFalse(ShadowToast.showedToast("Unable to pay. Please try again."));
    }

    /** Types into the payment form's field and lets the form take it. */
    private static void type(View popover, int field, String text) {
        ((FloatingLabelTextFieldView) popover.findViewById(field)).getEditText().setText(text);
    }

    /** Presses the payment form's PAY button (its ripple runs the click). */
    private static void pressFormPay(View popover) throws InterruptedException {
        waitFor(() -> popover.findViewById(R.id.payment_form).isShown());
        ((RippleButton) popover.findViewById(R.id.input_form_payment_button)).performRippleClick();
    }

    /** On the tile's payment popover a saved card is edited, then deleted; a new card pays the order. */
    @Test
    public void placedOrderTileEditsDeletesAndAddsCards() throws Exception {
        View popover = openTilePayment();
        waitFor(() -> withText(popover, "Visa ending 1111") != null);
        View row = (View) withText(popover, "Visa ending 1111").getParent().getParent();
        row.findViewById(R.id.edit_payment).performClick();
        waitFor(() -> popover.findViewById(R.id.payment_form).isShown());
        type(popover, R.id.nickname_field_fltf, "Travel Visa");
        pressFormPay(popover);
        waitFor(() -> app.server.savedCards().equals(List.of("Travel Visa")));
        assertEquals(List.of("Travel Visa"), app.server.savedCards());

        // delete: the row slides out behind its undo tile; once that is gone the card leaves the account
        waitFor(() -> withText(popover, "Travel Visa") != null && withText(popover, "Travel Visa").isShown());
        ((View) withText(popover, "Travel Visa").getParent().getParent()).findViewById(R.id.delete_payment).performClick();
        waitFor(() -> app.server.savedCards().isEmpty());
        assertEquals(List.of(), app.server.savedCards());

        // a new card, kept on the account, pays the order
        popover.findViewById(R.id.payment_form_row).performClick();
        waitFor(() -> popover.findViewById(R.id.payment_form).isShown());
        // the form's own Cancel and PAY stand alone: the popover's are hidden
        assertFalse(app.activity.findViewById(R.id.main_payment_button).isShown());
        type(popover, R.id.name_field_fltf, "Pat Buyer");
        type(popover, R.id.cc_number_field_fltf, "4012888888881881");
        type(popover, R.id.expiration_date_field_fltf, String.format("12/%02d", (java.time.Year.now().getValue() + 2) % 100));
        type(popover, R.id.nickname_field_fltf, "New Visa");
        pressFormPay(popover);
        waitFor(() -> "PO-71 paid".equals(app.server.placedOrderState("4001")));
        assertEquals("PO-71 paid", app.server.placedOrderState("4001"));
        assertEquals(List.of("New Visa"), app.server.savedCards());
    }
}
