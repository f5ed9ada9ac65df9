package jobs;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.client.MorePageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppRun;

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

    private View openMore() throws InterruptedException {
        MainActivity activity = app.start();
        tapRibbon(R.id.more_button);
        AppRun.runUntil(() -> activity.getCurrentPanel() instanceof MorePageView && shows(activity.getCurrentPanel().getScrollableView(), "Order 4001"));
        return activity.getCurrentPanel().getScrollableView();
    }

    /** Job 9: the More page's account summary, carousels and cells; log off and in; the debug panel. */
    @Test
    public void morePage() throws Exception {
        View more = openMore();
        assertTrue(shows(more.findViewById(R.id.ContactNm), "Pat Buyer"));
        assertTrue(shows(more.findViewById(R.id.placed_collection_view), "PO PO-71"));
        assertTrue(shows(more.findViewById(R.id.recently_ordered_collection_view), "Ball Bearing"));
        assertTrue(shows(more.findViewById(R.id.frequently_ordered_collection_view), "$12.40"));
        assertTrue(shows(more.findViewById(R.id.more_menu_settings_cell), "Settings"));
        assertTrue(shows(more.findViewById(R.id.contact_us_container), "Will-Call Hours"));

        ((RippleButton) more.findViewById(R.id.LogOutButton)).performRippleClick();
        AppRun.runUntil(() -> more.findViewById(R.id.LogInButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.findViewById(R.id.ContactNm).getVisibility());

        ((RippleButton) more.findViewById(R.id.LogInButton)).performRippleClick();
        AppRun.runUntil(() -> app.activity.findViewById(R.id.login_user_field) != null);
        ((FloatingLabelTextFieldView) app.activity.findViewById(R.id.login_user_field)).getEditText().setText("buyer@example.com");
        ((FloatingLabelTextFieldView) app.activity.findViewById(R.id.login_password_field)).getEditText().setText("secret");
        ((RippleButton) app.activity.findViewById(R.id.login_action_button)).performRippleClick();
        AppRun.runUntil(() -> more.findViewById(R.id.LogOutButton).getVisibility() == View.VISIBLE);
        assertTrue(shows(more.findViewById(R.id.ContactNm), "Pat Buyer"));

        // five pulls past the bottom open the debug panel
        View scroll = more.findViewById(R.id.more_page_scroll_view);
        for (int i = 0; i < 5; i++) {
            scroll.scrollTo(0, 100000);
            long t = SystemClock.uptimeMillis();
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int y = 260; y > 0; y -= 40) scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        }
        assertTrue(shows(more.findViewById(R.id.more_page_debug_info), "s1"));
    }
}
