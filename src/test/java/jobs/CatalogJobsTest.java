package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.product.ProductDetails;
import app.industrial.IndustrialInfoBottomSheet;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolButton;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetItem;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.AppRun;

/** Catalog jobs from the program's start: ribbon, catalog pages and their history, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CatalogJobsTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Runs the app until the condition holds: replies arrive on OkHttp's threads, and the screen is
     * drawn every 100 ms of the clock as a device draws frames (a pager's smooth scroll and a view
     * animation move on only as the screen is drawn).
     */
    private void settle(BooleanSupplier condition) throws Exception {
        // at least half a second, the longest slide of a page
        for (int i = 0; i < 150 && (i < 5 || !condition.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            app.draw();
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the current page's list that shows this text, or null. */
    private View row(String text) {
        ViewGroup list = (ViewGroup) app.activity.getCurrentPanel().getScrollableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view with this id on the page on show (its title bar or its panel, up to its pager), or null. */
    private View inPage(int id) {
        if (app.activity.getCurrentPanel() == null) {
            return null;
        }
        View v = app.activity.getCurrentPanel().getContentView();
        while (!(v.getParent() instanceof ViewPager) && v.getParent() instanceof View && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private boolean onPage(String title) {
        // taps are not routed while pages still slide
        return title.equals(app.activity.getCurrentTitle()) && app.activity.getCurrentPanel() != null && !AppUtils.isCarouselAnimating();
    }

    private ViewGroup ribbonButton(int id) {
        return app.activity.findViewById(R.id.ribbon).findViewById(id);
    }

    private void tap(int ribbonId, String expectedTitle) throws Exception {
        ViewGroup button = ribbonButton(ribbonId);
        for (int i = 0; i < button.getChildCount(); i++) {
            if (button.getChildAt(i) instanceof RippleButton) {
                ((RippleButton) button.getChildAt(i)).getButton().performClick();
            }
        }
        settle(() -> onPage(expectedTitle));
        assertEquals(expectedTitle, app.activity.getCurrentTitle());
    }

    private String badge(int ribbonId) {
        ViewGroup button = ribbonButton(ribbonId);
        for (int i = 0; i < button.getChildCount(); i++) {
            View child = button.getChildAt(i);
            if (child instanceof TextView && !(child instanceof android.widget.Button) && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return "";
    }

    /** A finger drag across the page stack, from one x to another, in five moves stepMs apart (below a category page's carousel, which takes its own drags). */
    private void drag(float fromX, float toX, int stepMs, String expectedTitle) throws Exception {
        View stack = app.activity.findViewById(R.id.HistoryStackRoot);
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 700, 0));
        for (int i = 1; i <= 5; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * stepMs, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 700, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 6 * stepMs, MotionEvent.ACTION_UP, toX, 700, 0));
        settle(() -> onPage(expectedTitle));
        assertEquals(expectedTitle, app.activity.getCurrentTitle());
    }

    /** The ribbon's Search, Order, Home and Back buttons, and the order tally on the Order button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void ribbonMovesBetweenPagesAndShowsTheOrderTally() throws Exception {
        app.start();
        // on a phone the ribbon spans the screen, no page showing at its left
        assertEquals(app.activity.findViewById(R.id.ribbon).getWidth(), app.activity.findViewById(R.id.primary_ribbon_side).getWidth());
        assertEquals("1", badge(R.id.order_button));
        // with the badge showing, More keeps its place on the screen beside Order
        View more = ribbonButton(R.id.more_button);
        assertTrue(more.getWidth() > 0 && more.getLeft() >= ribbonButton(R.id.order_button).getRight()
                && more.getRight() <= app.activity.findViewById(R.id.ribbon).getWidth());
        tap(R.id.search_button, "Search Results");
        tap(R.id.order_button, "Order");
        tap(R.id.home_button, "Home");
        tap(R.id.back_button, "Order");
        tap(R.id.back_button, "Search Results");
        // the More page's last link scrolls clear of the ribbon
        tap(R.id.more_button, "More");
        ((android.widget.ScrollView) inPage(R.id.more_page_scroll_view)).fullScroll(View.FOCUS_DOWN);
        settle(() -> false);
        int[] link = new int[2], ribbon = new int[2];
        inPage(R.id.material_certs_link).getLocationInWindow(link);
        app.activity.findViewById(R.id.primary_ribbon_side).getLocationInWindow(ribbon);
        assertTrue(link[1] + inPage(R.id.material_certs_link).getHeight() <= ribbon[1]);
    }

    /**
     * Home tile to a category page (flow rows, spec and price table), its sibling, a
     * product's detail (price, specs, Add raises the order tally), and back and forward by drags.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void catalogPagesOpenByLinkWithSiblingsAndHistory() throws Exception {
        MainActivity a = app.start();
        settle(() -> row("Fasteners") != null);
        row("Fasteners").performClick();
        settle(() -> onPage("Fasteners") && row("Nylon Washer") != null);
        assertNotNull("the other categories' carousel", row("Ball Bearing"));
        // the carousel spans the page, its first card not cut at the left, and is drawn under the page's title
        View cards = row("Ball Bearing").findViewById(R.id.horizontal_scrolling_recycler_view);
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && cards.getWidth() <= a.getCurrentPanel().getScrollableView().getWidth());
        assertTrue(inPage(R.id.PageTitleContainer).getZ() > a.getCurrentPanel().getScrollableView().getZ());
        ((ViewGroup) a.getCurrentPanel().getScrollableView()).scrollBy(0, 600);
        settle(() -> row("Price") != null);
        assertNotNull("table header", row("Price"));
        assertNotNull("first price row", row("$9.84"));
        // the page dragged down, the ribbon's Previous / Next band spans the screen on the ribbon's colour
        View band = a.findViewById(R.id.content_secondary_ribbon);
        assertTrue(band.isShown() && band.getWidth() == a.getWindow().getDecorView().getWidth() && band.getBackground() != null);

        inPage(R.id.next_sibling_button).performClick();
        settle(() -> onPage("Bearings") && row("Ball Bearing") != null);
        row("Ball Bearing").performClick();
        settle(() -> onPage("Ball Bearing") && inPage(R.id.AddBtn) != null);
        assertTrue(((FenriNoFragment) a.getCurrentPanel()).getPageData() instanceof ProductDetails);
        assertNotNull(row("$7.62"));
        assertNotNull(row("10 mm"));

        RippleStretchButton add = (RippleStretchButton) inPage(R.id.AddBtn);
        add.getButton().performClick();
        // the Add button shows its success tick, drawn over the button
        settle(() -> add.getCheckbox() != null && add.getCheckbox().getLeftLineLength() > 0);
        assertTrue(add.getCheckbox() != null && add.getCheckbox().getLeftLineLength() > 0 && add.getCheckbox().getZ() >= add.getButton().getZ());
        settle(() -> "2".equals(badge(R.id.order_button)));
        assertEquals("2", badge(R.id.order_button));
        // the banner of the added item shows its image
        assertEquals(View.VISIBLE, a.findViewById(R.id.GenericNotifImg).getVisibility());

        drag(10, 250, 100, "Bearings");
        drag(300, 20, 100, "Ball Bearing");
        // a quick flick goes back though it ends short of the drag that would
        drag(40, 95, 10, "Bearings");
        // a card of the carousel opens its product
        View card = find(row("Hex Head Screw"), "Hex Head Screw");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        settle(() -> onPage("Hex Head Screw") && inPage(R.id.AddBtn) != null);
        assertEquals("Hex Head Screw", a.getCurrentTitle());
        // Pipe's spec column is as wide as its header: "Spec" on one line (text is measured as drawn)
        tap(R.id.home_button, "Home");
        settle(() -> row("Pipe") != null);
        row("Pipe").performClick();
        settle(() -> onPage("Pipe") && row("Pipe Fitting") != null);
        ((ViewGroup) a.getCurrentPanel().getScrollableView()).scrollBy(0, 600);
        settle(() -> row("Spec") != null);
        assertEquals(1, ((TextView) find(row("Spec"), "Spec")).getLineCount());
    }

    /** Filters: a spec value's row opens the page narrowed by it, with its spec search and a bubble that deselects it. */
    @Test
    public void specValueNarrowsThePageAndItsBubbleDeselects() throws Exception {
        MainActivity a = app.start();
        settle(() -> row("Fasteners") != null);
        row("Fasteners").performClick();
        settle(() -> onPage("Fasteners") && row("Nylon Washer") != null);
        for (int i = 0; i < 10 && row("Nylon") == null; i++) {
            ((ViewGroup) a.getCurrentPanel().getScrollableView()).scrollBy(0, 400);
            settle(() -> row("Nylon") != null);
        }
        row("Nylon").performClick();
        settle(() -> onPage("Nylon") && row("Nylon Washer") != null && inPage(R.id.misaNiaText) != null && inPage(R.id.SpecSearchContainer) != null);
        assertEquals(null, row("Hex Head Screw"));
        assertNotNull("spec search", inPage(R.id.SpecSearchContainer));
        assertTrue("spec search under the title", inPage(R.id.SpecSearchContainer).getTop() >= inPage(R.id.title_container).getBottom());
        TextView bubble = (TextView) inPage(R.id.misaNiaText);
        assertEquals("Material: Nylon", bubble.getText().toString());
        // The page's share tool shares its link under its name
        for (Map.Entry<ToolsetItem, ToolButton> tool : AccountJobsTest.find(a.getWindow().getDecorView(), ToolsetView.class).getToolsetViewController().getToolButtons().entrySet()) {
            if (tool.getKey().getType() == ToolType.share) tool.getValue().performClick();
        }
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("Share Acme Supply Page Fasteners", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)).trim());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(app.server.url() + "/share/Fasteners"));

        ((View) bubble.getParent()).performClick();
        settle(() -> onPage("Fasteners") && row("Hex Head Screw") != null);
        assertNotNull(row("Hex Head Screw"));
    }

    /** Home's Search row opens the search page; a tap into its search bar shows suggestions while typing, a suggestion fills the field, Done opens the match. */
    @Test
    public void searchBarSuggestsAndOpensTheMatch() throws Exception {
        MainActivity a = app.start();
        settle(() -> row("Search") != null);
        row("Search").performClick();
        settle(() -> onPage("Search Results") && inPage(R.id.search_term_edit_text) != null);
        assertEquals("Search Results", a.getCurrentTitle());
        EditText field = (EditText) inPage(R.id.search_term_edit_text);
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ViewGroup suggestions = a.findViewById(R.id.word_suggestions_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        field.setText("washer");
        settle(() -> shows(suggestions, "Nylon Washer"));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        find(suggestions, "Nylon Washer").performClick();
        assertEquals("Nylon Washer ", field.getText().toString());

        field.onEditorAction(6);
        settle(() -> onPage("3305K7") && inPage(R.id.AddBtn) != null);
        assertEquals("3305K7", ((ProductDetails) ((FenriNoFragment) a.getCurrentPanel()).getPageData()).getPartNumber());
    }

    /** A tile's image is loaded into its view, and shown again from the cache without a second request. */
    @Test
    public void productImagesAreLoadedAndCached() throws Exception {
        app.start();
        settle(() -> row("Fasteners") != null && ((ImageView) ((ViewGroup) row("Fasteners")).getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) ((ViewGroup) row("Fasteners")).getChildAt(0)).getDrawable());
        row("Fasteners").performClick();
        settle(() -> onPage("Fasteners") && row("fasteners") != null);
        assertTrue(app.server.imageRequests.stream().filter("fasteners.png"::equals).count() <= 1);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The industrial information sheet on show, or null. */
    private View sheet() {
        for (androidx.fragment.app.Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndustrialInfoBottomSheet && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** A spec section's header opens the industrial information sheet: each value's information and its product count; a value opens its page. */
    @Test
    public void specHeaderOpensIndustrialInformationWithCounts() throws Exception {
        MainActivity a = app.start();
        settle(() -> row("Fasteners") != null);
        row("Fasteners").performClick();
        settle(() -> onPage("Fasteners") && row("Nylon Washer") != null);
        for (int i = 0; i < 10 && row("Material") == null; i++) {
            ((ViewGroup) a.getCurrentPanel().getScrollableView()).scrollBy(0, 400);
            settle(() -> row("Material") != null);
        }
        row("Material").findViewById(R.id.industrial_information_button).performClick();
        settle(() -> sheet() != null && shows(sheet(), "2 Products") && shows(sheet(), "1 Product"));
        assertTrue(shows(sheet(), "Material"));
        assertTrue(shows(sheet(), "Strong and inexpensive."));
        assertTrue(shows(sheet(), "Nylon"));
        assertTrue(shows(sheet(), "1 Product"));
        settle(() -> app.server.imageRequests.contains("nylon.png"));
        assertTrue(app.server.imageRequests.contains("steel.png"));

        View button = find(sheet(), "1 Product");
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        settle(() -> sheet() == null && onPage("Nylon"));
        assertEquals("Nylon", a.getCurrentTitle());
        assertEquals(null, sheet());
    }

    /** Related products: a product's Find Related Products link opens the narrow-to-broad page; a chosen spec becomes a bubble, and Done searches by it. */
    @Test
    public void relatedProductsSearchByChosenSpecs() throws Exception {
        MainActivity a = app.start();
        settle(() -> row("Fasteners") != null);
        row("Fasteners").performClick();
        settle(() -> onPage("Fasteners") && row("Hex Head Screw") != null);
        row("Hex Head Screw").performClick();
        settle(() -> onPage("Hex Head Screw") && inPage(R.id.AddBtn) != null);
        for (int i = 0; i < 10 && row("Find Related Products") == null; i++) {
            ((ViewGroup) a.getCurrentPanel().getScrollableView()).scrollBy(0, 400);
            settle(() -> row("Find Related Products") != null);
        }
        long t = SystemClock.uptimeMillis();
        find(row("Find Related Products"), "Find Related Products").dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(() -> onPage("Related products"));
        assertEquals("ribbon", View.VISIBLE, a.findViewById(R.id.primary_ribbon_side).getVisibility());
        View page = a.getCurrentPanel().getContentView();
        assertTrue(shows(page, "Material"));
        ((View) find(page, "1/4\"-20").getParent()).performClick();
        assertTrue(shows(page.findViewById(R.id.selected_specs_layout), "Thread Size: 1/4\"-20"));

        ((EditText) page.findViewById(R.id.search_term_edit_text)).onEditorAction(6);
        settle(() -> a.getCurrentPanel() instanceof FenriNoFragment && ((FenriNoFragment) a.getCurrentPanel()).getPageData() instanceof search.SearchResult
                && row("Hex Head Screw") != null);
        assertNotNull(row("Hex Head Screw"));
        assertEquals(null, row("Nylon Washer"));
        assertEquals("ribbon", View.VISIBLE, a.findViewById(R.id.primary_ribbon_side).getVisibility());

        // back on the page, Done with every bubble cleared narrows nothing
        tap(R.id.back_button, "Related products");
        page = a.getCurrentPanel().getContentView();
        page.findViewById(R.id.clear_all_narrow_to_broad_specs).performClick();
        ((EditText) page.findViewById(R.id.search_term_edit_text)).onEditorAction(6);
        settle(() -> a.getCurrentPanel() instanceof FenriNoFragment && row("Nylon Washer") != null);
        assertNotNull(row("Nylon Washer"));
    }
}
