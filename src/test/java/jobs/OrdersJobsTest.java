package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import orderhistory.OrderHistoryPage;
import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    @Rule
    public AppRun app = new AppRun();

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
        AppRun.runUntil(() -> activity.getCurrentPanel() instanceof app.client.MorePageView);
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
        touchUp(activity.getCurrentPanel().getScrollableView().findViewById(R.id.MoreOrderHistoryLink));
        AppRun.runUntil(() -> activity.getCurrentPanel() instanceof OrderHistoryPage
                && !tileTitles(activity.getCurrentPanel().getScrollableView()).isEmpty());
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
        AppRun.runUntil(() -> list.getAdapter().getItemCount() > 35);
        list.scrollToPosition(34);
        AppRun.runUntil(() -> tileTitles(root).contains("Order 2969"));
        assertTrue(tileTitles(root).contains("Order 2969"));

        // a search that the server answers twice with 500 is retried
        app.server.failNext("mobileordersearch.aspx", 2);
        search(page, "4880T14");
        AppRun.runUntil(() -> tileTitles(root).equals(List.of("Order 4002")));
        assertEquals(List.of("Order 4002"), tileTitles(root));

        search(page, "no such part");
        TextView empty = root.findViewById(R.id.collection_empty_text_view_search_message);
        AppRun.runUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
