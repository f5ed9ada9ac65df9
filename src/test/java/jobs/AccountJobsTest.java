package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.popover.SettingsPage;
import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;

import com.drabetia.drabetia_carr_app.Views.RippleButton;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public AppRun app = new AppRun();

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Presses the RippleButton in (or at) the view, as a finger would. */
    static void press(View view) {
        while (!(view instanceof RippleButton)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() > 1 ? 1 : 0);
        }
        ((RippleButton) view).performRippleClick();
    }

    MainActivity openMore() throws Exception {
        MainActivity activity = app.start();
        press(activity.findViewById(R.id.more_button));
        AppRun.runUntil(() -> "More".equals(activity.getCurrentTitle()) && activity.findViewById(R.id.more_menu_settings_cell) != null);
        return activity;
    }

    MainActivity openSettings() throws Exception {
        MainActivity activity = app.start();
        activity.settingsPageButtonPressed(null);
        AppRun.runUntil(() -> activity.findViewById(R.id.settings_page_devices_card) != null);
        return activity;
    }

    static void type(MainActivity activity, int field, String text) {
        ((FloatingLabelTextFieldView) activity.findViewById(field)).getEditText().setText(text);
    }

    static String cardText(MainActivity activity, int card) {
        return ((TextView) activity.findViewById(card).findViewById(R.id.settings_card_content)).getText().toString();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 14: verify the password, change the e-mail and the password, turn on 2-step verification, log out a device. */
    @Test
    public void accountSettings() throws Exception {
        MainActivity activity = openSettings();
        assertEquals("buyer@example.com", cardText(activity, R.id.settings_page_email_card));

        activity.findViewById(R.id.settings_page_email_card).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.verify_password_field) != null);
        type(activity, R.id.verify_password_field, "secret");
        press(activity.findViewById(R.id.action_button));
        AppRun.runUntil(() -> activity.findViewById(R.id.new_email_field) != null);
        type(activity, R.id.new_email_field, "pat@example.com");
        press(activity.findViewById(R.id.action_button));
        AppRun.runUntil(() -> activity.findViewById(R.id.new_email_field) == null);
        assertEquals("pat@example.com", cardText(activity, R.id.settings_page_email_card));

        // the verified password's token now opens the password and 2-step popovers directly
        activity.findViewById(R.id.settings_page_password_card).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.new_password_field) != null);
        type(activity, R.id.new_password_field, "longersecret");
        press(activity.findViewById(R.id.action_button));
        AppRun.runUntil(() -> activity.findViewById(R.id.new_password_field) == null);
        assertEquals("You have successfully changed your password.", text(activity, R.id.GenericNotifMsg));

        activity.findViewById(R.id.settings_page_two_step_verification_card).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.fltfv) != null);
        type(activity, R.id.fltfv, "pat@example.com");
        press(activity.findViewById(R.id.action_button));
        AppRun.runUntil(() -> text(activity, R.id.prompt).startsWith("We sent a verification code to pat@example.com"));
        type(activity, R.id.fltfv, app.server.pendingCode());
        press(activity.findViewById(R.id.action_button));
        AppRun.runUntil(() -> activity.findViewById(R.id.fltfv) == null);
        assertEquals("On", cardText(activity, R.id.settings_page_two_step_verification_card));

        activity.findViewById(R.id.settings_page_devices_card).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.devices) != null);
        ViewGroup rows = activity.findViewById(R.id.devices);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.log_out_button).performClick();
        AppRun.runUntil(() -> rows.getChildCount() == 1);
        assertEquals("You are currently logged into shop.example on 1 devices.", cardText(activity, R.id.settings_page_devices_card));
    }
}
