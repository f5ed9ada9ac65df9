package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.client.MorePageView;
import app.collections3.CustomerCollectionView;

import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolButton;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetItem;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppRun;
import start.SystemDownloads;

/** Lists, the More page and sharing, driven from the ribbon as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {
    @Rule
    public AppRun app = new AppRun();

    private void tapRibbon(int buttonId) {
        ViewGroup container = app.activity.findViewById(R.id.ribbon).findViewById(buttonId);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RippleButton) {
                ((RippleButton) container.getChildAt(i)).performRippleClick();
            }
        }
    }

    /** Runs the main looper, letting its clock move on (frames, animations, delayed posts) and drawing the screen as a device does (view animations move on only then), until the condition holds or ten seconds pass. */
    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        app.settle(condition);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private View openMore() throws Exception {
        app.start();
        return more();
    }

    private View more() throws Exception {
        tapRibbon(R.id.more_button);
        waitFor(() -> app.activity.getCurrentPanel() instanceof MorePageView && shows(app.activity.getCurrentPanel().getScrollableView(), "Order 4001"));
        return app.activity.getCurrentPanel().getScrollableView();
    }

    /** The rows of a More page carousel. */
    private static int rows(View more, int carouselId) {
        return ((RecyclerView) more.findViewById(carouselId).findViewById(R.id.collection_recycler_view)).getAdapter().getItemCount();
    }

    /** The More page's account summary, carousels and cells; log off and in; the debug panel. */
    @Test
    public void morePage() throws Exception {
        app.server.addSavedOrder("Spares", "3305K7", 1);
        View more = openMore();
        // a row for each saved order
        waitFor(() -> rows(more, R.id.saved_collection_view) == 2);
        assertEquals(2, rows(more, R.id.saved_collection_view));
        assertTrue(shows(more.findViewById(R.id.ContactNm), "Pat Buyer"));
        assertTrue(shows(more.findViewById(R.id.placed_collection_view), "PO PO-71"));
        assertTrue(shows(more.findViewById(R.id.recently_ordered_collection_view), "Ball Bearing"));
        assertTrue(shows(more.findViewById(R.id.frequently_ordered_collection_view), "$12.40"));
        assertTrue(shows(more.findViewById(R.id.more_menu_settings_cell), "Settings"));
        assertTrue(shows(more.findViewById(R.id.contact_us_container), "Will-Call Hours"));
        // LOG OFF keeps its label off the button's edges
        assertTrue(((RippleButton) more.findViewById(R.id.LogOutButton)).getButton().getPaddingLeft() > 0);

        ((RippleButton) more.findViewById(R.id.LogOutButton)).performRippleClick();
        // the page on screen is built again, signed out
        waitFor(() -> app.activity.findViewById(R.id.LogInButton) != null && app.activity.findViewById(R.id.LogInButton).isShown());
        assertEquals(View.GONE, app.activity.findViewById(R.id.ContactNm).getVisibility());

        ((RippleButton) app.activity.findViewById(R.id.LogInButton)).performRippleClick();
        waitFor(() -> app.activity.findViewById(R.id.login_user_field) != null);
        ((FloatingLabelTextFieldView) app.activity.findViewById(R.id.login_user_field)).getEditText().setText("buyer@example.com");
        ((FloatingLabelTextFieldView) app.activity.findViewById(R.id.login_password_field)).getEditText().setText("secret");
        ((RippleButton) app.activity.findViewById(R.id.login_action_button)).performRippleClick();
        waitFor(() -> app.activity.findViewById(R.id.LogOutButton) != null && app.activity.findViewById(R.id.LogOutButton).isShown());
        assertTrue(shows(app.activity.findViewById(R.id.ContactNm), "Pat Buyer"));

        // five pulls past the bottom open the debug panel
        View scroll = app.activity.findViewById(R.id.more_page_scroll_view);
        for (int i = 0; i < 5; i++) {
            scroll.scrollTo(0, 100000);
            long t = SystemClock.uptimeMillis();
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int y = 260; y > 0; y -= 40) scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        }
        assertTrue(shows(app.activity.findViewById(R.id.more_page_debug_info), "s1"));
        // a long press copies its values to the clipboard
        app.activity.findViewById(R.id.more_page_debug_info).performLongClick();
        ClipData clip = ((ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertTrue(clip != null && clip.getItemAt(0).getText().toString().contains("s1"));
    }

    private CustomerCollectionView openLists() throws Exception {
        app.start();
        return listsPanel();
    }

    /** Opens the Lists panel from the More page's link. */
    private CustomerCollectionView listsPanel() throws Exception {
        View link = more().findViewById(R.id.more_page_collections_link);
        for (int i = 0; i < 5 && !(app.activity.getCurrentPanel() instanceof CustomerCollectionView); i++) {
            long t = SystemClock.uptimeMillis();
            link.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            link.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
            waitFor(() -> app.activity.getCurrentPanel() instanceof CustomerCollectionView);
        }
        CustomerCollectionView lists = (CustomerCollectionView) app.activity.getCurrentPanel();
        waitFor(() -> shows(lists.getScrollableView(), "Ball Bearing"));
        return lists;
    }

    /** Taps the Lists panel's Manage tool and returns the popover's rows. */
    private ViewGroup manage(CustomerCollectionView lists) throws Exception {
        tapManage(lists);
        waitFor(() -> app.activity.findViewById(R.id.popover_content_layout) != null);
        return app.activity.findViewById(R.id.popover_content_layout);
    }

    private static void tapManage(CustomerCollectionView lists) {
        for (Map.Entry<ToolsetItem, ToolButton> tool : lists.getToolset().getToolButtons().entrySet()) {
            if (tool.getKey().getType() == ToolType.manage_customer_collection) tool.getValue().performClick();
        }
    }

    /** Types the name into the popover's name form and taps its action button. */
    private void submitName(String name) throws Exception {
        waitFor(() -> app.activity.findViewById(R.id.name_field) != null && ((RippleStretchButton) app.activity.findViewById(R.id.action_button)).getIfButtonIsFullyExpanded());
        ((FloatingLabelTextFieldView) app.activity.findViewById(R.id.name_field)).getEditText().setText(name);
        ((RippleButton) app.activity.findViewById(R.id.action_button)).performRippleClick();
    }

    /** Deletes the list from the Manage popover; the banner's Undo (a tap on it) keeps it. */
    private void deleteList(CustomerCollectionView lists, boolean undo) throws Exception {
        row(manage(lists), "Delete").performClick();
        View banner = app.activity.findViewById(R.id.GenericNotif);
        waitFor(() -> banner.hasOnClickListeners());
        if (undo) banner.performClick();
        waitFor(() -> banner.getVisibility() != View.VISIBLE);
        if (!undo) waitFor(() -> app.server.lists().isEmpty());
    }

    /** The Lists panel shows the lists and their products; a product is shared, its CAD downloaded, and unsaved; a list is renamed, deleted with undo, then deleted. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {SystemDownloads.class, SystemDownloads.Browser.class})
    public void lists() throws Exception {
        app.server.addListProduct("3305K7");
        CustomerCollectionView lists = openLists();
        assertTrue(shows(lists.getScrollableView(), "Favourites"));
        assertTrue(shows(lists.getScrollableView(), "2 products"));
        // the list card's count lines sit below its product thumbnails
        int[] count = new int[2], images = new int[2];
        lists.getScrollableView().findViewById(R.id.product_count).getLocationInWindow(count);
        lists.getScrollableView().findViewById(R.id.top_row_images).getLocationInWindow(images);
        assertTrue(count[1] >= images[1] + lists.getScrollableView().findViewById(R.id.top_row_images).getHeight());
        // a tap on the carousel's row (a header row) keeps the panel
        ((ViewGroup) lists.getScrollableView()).getChildAt(0).performClick();
        assertTrue(shows(lists.getScrollableView(), "Favourites"));

        // a product's Share closes its card, and another card then swipes open (its Unsave below)
        RecyclerView rows = lists.getScrollableView().findViewById(R.id.collection_recycler_view);
        View washer = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.previously_ordered_foreground_card);
        app.swipe(washer, -620);
        app.tap(((View) washer.getParent()).findViewById(R.id.previously_ordered_hidden_right_button));
        waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        assertTrue(sharedText().contains("Nylon Washer"));
        app.pause(1000);
        assertEquals(0f, washer.getTranslationX(), 0f);
        // a card's CAD lists the product's formats and downloads the picked one, closing the card
        View card = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.previously_ordered_foreground_card);
        app.swipe(card, -620);
        app.tap(((View) card.getParent()).findViewById(R.id.previously_ordered_hidden_left_button));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog formats = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, formats.getListView().getAdapter().getCount());
        assertEquals("3-D STEP", String.valueOf(formats.getListView().getAdapter().getItem(2)));
        shadowOf(formats).clickOnItem(2);
        SystemDownloads downloads = Shadow.extract(app.activity.getSystemService(DownloadManager.class));
        waitFor(() -> downloads.getRequestCount() > 0);
        assertEquals(app.server.url() + "/cad/3305K7/3305K7.STEP", ((SystemDownloads.ShadowRequest) Shadow.extract(downloads.getRequest(0))).getUri().toString());
        app.pause(1000);
        assertEquals(0f, card.getTranslationX(), 0f);
        // a product unsaved from its only list leaves the page, and the list's count drops; so does the next one
        unsaveCard(lists);
        waitFor(() -> !shows(lists.getScrollableView(), "Ball Bearing") && shows(lists.getScrollableView(), "1 product"));
        assertEquals("[Favourites: 3305K7]", app.server.lists().toString());
        assertFalse(shows(lists.getScrollableView(), "Ball Bearing"));
        assertTrue(shows(lists.getScrollableView(), "1 product"));
        unsaveCard(lists);
        waitFor(() -> shows(lists.getScrollableView(), "0 products"));
        assertEquals("[Favourites: ]", app.server.lists().toString());
        assertTrue(shows(lists.getScrollableView(), "0 products"));

        row(manage(lists), "Rename").performClick();
        submitName("Shop floor");
        waitFor(() -> app.server.lists().get(0).startsWith("Shop floor"));
        assertEquals("[Shop floor: ]", app.server.lists().toString());

        deleteList(lists, true);
        assertEquals("[Shop floor: ]", app.server.lists().toString());
        deleteList(lists, false);
        assertTrue(app.server.lists().isEmpty());
        // with no list left, the page's New List link makes one, and its card shows
        newList(lists, "Tools");
        waitFor(() -> shows(lists.getScrollableView(), "Tools"));
        assertEquals("[Tools: ]", app.server.lists().toString());
        // the card's title starts below its list icon (no thumbnails above it)
        View title = lists.getScrollableView().findViewById(R.id.product_summary_card_title);
        assertTrue(title.getTop() >= lists.getScrollableView().findViewById(R.id.collections_card_icon).getBottom());
    }

    /** Taps the Lists page's New List link and names the list. */
    private void newList(CustomerCollectionView lists, String name) throws Exception {
        View page = lists.getScrollableView();
        while (page.findViewById(R.id.create_new_collection_plus) == null) page = (View) page.getParent();
        page.findViewById(R.id.create_new_collection_plus).performClick();
        submitName(name);
    }

    private String sharedText() {
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        return chooser == null ? "" : ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A list is shared from the Manage popover, a product from its card's share button. */
    @Test
    public void sharing() throws Exception {
        CustomerCollectionView lists = openLists();
        manage(lists).getChildAt(0).performClick();
        waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        // the share sheet is titled with the list's name
        assertEquals("Share Favourites", String.valueOf(shadowOf(app.activity).peekNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TITLE)));
        assertTrue(sharedText().contains(app.server.url() + "/lists/shared/"));

        ((RippleButton) lists.getScrollableView().findViewById(R.id.previously_ordered_hidden_right_button)).performRippleClick();
        waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        assertTrue(sharedText().contains("Ball Bearing"));
    }

    private ViewGroup popoverRows() throws Exception {
        waitFor(() -> app.activity.findViewById(R.id.available_collections) != null);
        return app.activity.findViewById(R.id.available_collections);
    }

    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        return null;
    }

    /** A product card opens its page, whose bookmark tool saves it to a list made in the popover; back on the Lists panel the card, now in two lists, is unsaved from one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void saveToList() throws Exception {
        CustomerCollectionView lists = openLists();
        View card = lists.getScrollableView().findViewById(R.id.previously_ordered_foreground_card);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> "Ball Bearing".equals(app.activity.getCurrentTitle()) && app.activity.findViewById(R.id.AddBtn) != null);
        for (Map.Entry<ToolsetItem, ToolButton> tool : findToolset(app.activity.getCurrentPanel().getContentView().getRootView()).getToolsetViewController().getToolButtons().entrySet()) {
            if (tool.getKey().getType() == ToolType.bookmark_shaded) tool.getValue().performClick();
        }
        row(popoverRows(), "Create a new list").performClick();
        submitName("Spares");
        waitFor(() -> app.activity.findViewById(R.id.available_collections) != null && row(app.activity.findViewById(R.id.available_collections), "Spares") != null);
        row(popoverRows(), "Spares").performClick();
        waitFor(() -> shows(app.activity.findViewById(R.id.GenericNotif), "saved to Spares"));
        assertTrue(shows(app.activity.findViewById(R.id.GenericNotif), "Ball Bearing saved to Spares"));
        // the banner's text takes the room beside its image, not over it
        View message = app.activity.findViewById(R.id.GenericNotifMsg), image = app.activity.findViewById(R.id.GenericNotifImg);
        waitFor(() -> image.getWidth() > 0 && !message.isLayoutRequested());
        assertEquals(image.getRight(), message.getLeft());
        assertEquals("[Favourites: 6655B2, Spares: 6655B2]", app.server.lists().toString());
        // Recently Saved: a card for each saved product
        View more = more();
        waitFor(() -> rows(more, R.id.recently_ordered_collection_view) == 2);
        assertEquals(2, rows(more, R.id.recently_ordered_collection_view));

        CustomerCollectionView again = listsPanel();
        // the card's ADD TO ORDER keeps its label off the button's edges
        assertTrue(((RippleButton) again.getScrollableView().findViewById(R.id.add_to_order_button_ripple_stretch)).getButton().getPaddingLeft() > 0);
        // a swipe opens the card; its Unsave asks which of the two lists to leave
        unsaveCard(again);
        assertNotNull(row(popoverRows(), "Favourites"));
        row(popoverRows(), "Spares").performClick();
        waitFor(() -> app.server.lists().toString().contains("Spares: ]"));
        assertEquals("[Favourites: 6655B2, Spares: ]", app.server.lists().toString());
        // the Spares card follows: no product left in it
        waitFor(() -> shows(again.getScrollableView(), "0 products"));
        assertTrue(shows(again.getScrollableView(), "0 products"));
        waitFor(() -> shows(app.activity.findViewById(R.id.GenericNotif), "This product has been unsaved."));
        assertTrue(shows(app.activity.findViewById(R.id.GenericNotif), "This product has been unsaved."));
    }

    /** Swipes the Lists panel's product card open and taps its Unsave button. */
    private void unsaveCard(CustomerCollectionView lists) throws Exception {
        app.swipe(lists.getScrollableView().findViewById(R.id.previously_ordered_foreground_card), -620);
        app.tap(lists.getScrollableView().findViewById(R.id.previously_ordered_hidden_leftmost_button));
    }

    /** A shared list's link opens the Lists panel on it, whose popover saves a copy under a new name; with two lists, Manage offers to create a third (a taken name is refused), as does the page's New List link. */
    @Test
    public void copySharedListAndCreate() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/lists/shared/100")).addCategory(Intent.CATEGORY_BROWSABLE);
        // the system hands the tapped shop link to MainActivity
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        app.start(link);
        waitFor(() -> app.activity.findViewById(R.id.popover_content_layout) != null);
        assertTrue(app.activity.getCurrentPanel() instanceof CustomerCollectionView);
        row(app.activity.findViewById(R.id.popover_content_layout), "Save a copy to my Lists").performClick();
        submitName("Team bearings");
        waitFor(() -> app.server.lists().size() == 2);
        assertEquals("[Favourites: 6655B2, Team bearings: 6655B2]", app.server.lists().toString());

        CustomerCollectionView lists = listsPanel();
        tapManage(lists);
        assertNotNull(row(popoverRows(), "Team bearings"));
        row(popoverRows(), "Create a new list").performClick();
        submitName("Favourites");
        waitFor(() -> shows(app.activity.findViewById(R.id.name_field), "Please use a different name."));
        assertTrue(shows(app.activity.findViewById(R.id.name_field), "Please use a different name. A list with this name exists."));
        submitName("Tools");
        waitFor(() -> app.server.lists().size() == 3);
        assertEquals("Tools: ", app.server.lists().get(2));

        // the page's New List link creates one too
        waitFor(() -> app.activity.findViewById(R.id.name_field) == null);
        newList(lists, "Spares");
        waitFor(() -> app.server.lists().size() == 4);
        assertEquals("Spares: ", app.server.lists().get(3));
    }

    private static ToolsetView findToolset(View v) {
        if (v instanceof ToolsetView && v.isShown()) return (ToolsetView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ToolsetView found = findToolset(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
