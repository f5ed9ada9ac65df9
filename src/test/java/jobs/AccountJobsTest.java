package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginData;
import app.ui.AppUtils;
import app.settings.popover.SettingsPage;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.QuickLinkCell;
import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolButton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    @Rule
    public AppRun app = new AppRun();

    /** AppRun.runUntil, with the main looper's clock moving on too (delayed posts and animations run). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Presses the RippleButton in (or at) the view, as a finger would. */
    static void press(View view) {
        while (!(view instanceof RippleButton)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() > 1 ? 1 : 0);
        }
        ((RippleButton) view).performRippleClick();
    }

    MainActivity openSettings() throws Exception {
        MainActivity activity = app.start();
        activity.settingsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.settings_page_devices_card) != null);
        return activity;
    }

    static void type(MainActivity activity, int field, String text) {
        ((FloatingLabelTextFieldView) activity.findViewById(field)).getEditText().setText(text);
    }

    static String cardText(MainActivity activity, int card) {
        return ((TextView) activity.findViewById(card).findViewById(R.id.settings_card_content)).getText().toString();
    }

    static String text(MainActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Verify the password, change the e-mail and the password, turn on 2-step verification, log out a device. */
    @Test
    public void accountSettings() throws Exception {
        MainActivity activity = openSettings();
        assertEquals("buyer@example.com", cardText(activity, R.id.settings_page_email_card));

        activity.findViewById(R.id.settings_page_email_card).performClick();
        runUntil(() -> activity.findViewById(R.id.verify_password_field) != null);
        // the popover shows its title, and no Close link that nothing answers
        assertTrue(shown(activity, R.id.popover_title));
        assertEquals("Verify Password", text(activity, R.id.popover_title));
        assertEquals("", text(activity, R.id.dismiss_popover));
        type(activity, R.id.verify_password_field, "secret");
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> activity.findViewById(R.id.new_email_field) != null);
        // Cancel and the action button lie under the field
        assertTrue(activity.findViewById(R.id.action_button).getTop() >= activity.findViewById(R.id.new_email_field).getBottom());
        type(activity, R.id.new_email_field, "pat@example.com");
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> activity.findViewById(R.id.new_email_field) == null);
        assertEquals("pat@example.com", cardText(activity, R.id.settings_page_email_card));

        // the verified password's token now opens the password and 2-step popovers directly
        activity.findViewById(R.id.settings_page_password_card).performClick();
        runUntil(() -> activity.findViewById(R.id.new_password_field) != null);
        // a password under 8 characters is refused there and nothing is sent
        type(activity, R.id.new_password_field, "abc1234");
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> false);
        assertNotNull(activity.findViewById(R.id.new_password_field));
        type(activity, R.id.new_password_field, "longersecret");
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> activity.findViewById(R.id.new_password_field) == null);
        assertEquals("You have successfully changed your password.", text(activity, R.id.GenericNotifMsg));

        activity.findViewById(R.id.settings_page_two_step_verification_card).performClick();
        runUntil(() -> activity.findViewById(R.id.fltfv) != null);
        type(activity, R.id.fltfv, "pat@example.com");
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> text(activity, R.id.prompt).startsWith("We sent a verification code to pat@example.com"));
        assertEquals("Turn On", find(activity.findViewById(R.id.action_button), Button.class).getText().toString());
        type(activity, R.id.fltfv, app.server.pendingCode());
        press(activity.findViewById(R.id.action_button));
        runUntil(() -> activity.findViewById(R.id.fltfv) == null);
        assertEquals("On", cardText(activity, R.id.settings_page_two_step_verification_card));

        activity.findViewById(R.id.settings_page_devices_card).performClick();
        runUntil(() -> activity.findViewById(R.id.devices) != null);
        ViewGroup rows = activity.findViewById(R.id.devices);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.log_out_button).performClick();
        runUntil(() -> rows.getChildCount() == 1);
        assertEquals("You are currently logged into shop.example on 1 devices.", cardText(activity, R.id.settings_page_devices_card));

        // logged off, the log-in now asks for the code and says where it went
        press(activity.findViewById(R.id.more_button));
        runUntil(() -> shown(activity, R.id.LogOutButton));
        press(activity.findViewById(R.id.LogOutButton));
        runUntil(() -> shown(activity, R.id.LogInButton));
        activity.settingsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.login_user_field) != null);
        type(activity, R.id.login_user_field, "pbuyer");
        type(activity, R.id.login_password_field, "longersecret");
        press(activity.findViewById(R.id.login_action_button));
        runUntil(() -> shown(activity, R.id.login_code_field));
        assertEquals("A code was sent to pat@example.com.", text(activity, R.id.login_page_info));
    }

    /**
     * Play services and the Play Store as a device has them: packages signed with Google's
     * certificate, which the test reads from play-services-basement's own certificate list.
     */
    static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = Integer.MAX_VALUE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** With Play services installed, the Mobile Notifications row subscribes to the order reminder, and "None" unsubscribes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void pushNotificationToggle() throws Exception {
        installPlayServices();
        MainActivity activity = openSettings();
        ViewGroup row = activity.findViewById(R.id.mobile_notification_setting_layout);
        assertEquals("None", ((TextView) row.getChildAt(1)).getText().toString());

        row.performClick();
        runUntil(() -> activity.findViewById(R.id.multi_field_preference_container) != null);
        // the sheet's Save lies above the ribbon, where a finger reaches it
        runUntil(() -> activity.findViewById(R.id.multi_field_top_level_save_button).getHeight() > 0);
        int[] save = new int[2], ribbon = new int[2];
        activity.findViewById(R.id.multi_field_top_level_save_button).getLocationOnScreen(save);
        activity.findViewById(R.id.home_button).getLocationOnScreen(ribbon);
        assertTrue(save[1] + " " + ribbon[1], save[1] + activity.findViewById(R.id.multi_field_top_level_save_button).getHeight() <= ribbon[1]);
        ((ViewGroup) activity.findViewById(R.id.multi_field_preference_container)).getChildAt(0).performClick();
        FunCheckbox reminder = activity.findViewById(R.id.multi_value_checkbox);
        runUntil(() -> reminder.isChecked() && !reminder.isAnimating());
        press(activity.findViewById(R.id.multi_field_top_level_save_button));
        runUntil(() -> "Order Reminder".contentEquals(((TextView) row.getChildAt(1)).getText()));
        assertEquals("{placeOrderForNextDayDelivery=true}", app.server.notifications().toString());

        runUntil(() -> activity.findViewById(R.id.multi_field_preference_container) == null && !((SettingsPage) activity.getCurrentPanel()).getOverlayShowing());
        row.performClick();
        runUntil(() -> activity.findViewById(R.id.multi_field_preference_container) != null);
        ((ViewGroup) activity.findViewById(R.id.multi_field_preference_container)).getChildAt(1).performClick();
        runUntil(() -> "None".contentEquals(((TextView) row.getChildAt(1)).getText()));
        assertEquals("{placeOrderForNextDayDelivery=false}", app.server.notifications().toString());
        runUntil(() -> activity.findViewById(R.id.multi_field_preference_container) == null);
        assertNull(activity.findViewById(R.id.multi_field_preference_container));
    }

    /** A guest opening Settings is asked to log in; a wrong password is refused, the right one signs in. */
    @Test
    public void logIn() throws Exception {
        app.server.signOut();
        MainActivity activity = app.start();
        activity.settingsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.login_user_field) != null && "Settings".equals(activity.getCurrentTitle()) && !AppUtils.isCarouselAnimating());
        // closing the log-in popover leaves the page that needs it
        activity.onBackPressed();
        runUntil(() -> "Home".equals(activity.getCurrentTitle()));
        assertEquals("Home", activity.getCurrentTitle());
        activity.settingsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.login_user_field) != null);
        type(activity, R.id.login_user_field, "pbuyer");
        type(activity, R.id.login_password_field, "wrong");
        assertTrue(((FloatingLabelTextFieldView) activity.findViewById(R.id.login_password_field)).getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        press(activity.findViewById(R.id.login_action_button));
        runUntil(() -> !text(activity, R.id.login_page_error).isEmpty());
        assertEquals("The user name or password is incorrect.", text(activity, R.id.login_page_error));

        type(activity, R.id.login_password_field, "secret");
        press(activity.findViewById(R.id.login_action_button));
        runUntil(() -> activity.findViewById(R.id.settings_page_devices_card) != null);
        assertEquals("4", LoginData.getLoginState());
        assertEquals("buyer@example.com", cardText(activity, R.id.settings_page_email_card));
    }

    /** A user logging in with "Use fingerprint" ticked confirms with the finger; after logging off, the finger alone logs them in. */
    @Test
    public void fingerprintUnlock() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        finger.setDefaultFingerprints(1);
        app.server.signOut();
        MainActivity activity = app.start();
        press(activity.findViewById(R.id.more_button));
        runUntil(() -> shown(activity, R.id.LogInButton));
        press(activity.findViewById(R.id.LogInButton));
        runUntil(() -> activity.findViewById(R.id.login_user_field) != null);
        type(activity, R.id.login_user_field, "pbuyer");
        type(activity, R.id.login_password_field, "secret");
        activity.findViewById(R.id.login_biometric_label).performClick();
        press(activity.findViewById(R.id.login_action_button));
        runUntil(() -> activity.findViewById(R.id.fingerprint_login_dialog) != null);
        finger.authenticationSucceeds();
        runUntil(() -> activity.findViewById(R.id.fingerprint_login_dialog) == null && shown(activity, R.id.LogOutButton));

        View more = activity.getCurrentPanel().getScrollableView();
        press(activity.findViewById(R.id.LogOutButton));
        runUntil(() -> more.findViewById(R.id.LogInButton).getVisibility() == View.VISIBLE);
        activity.settingsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.fingerprint_login_dialog) != null);
        finger.authenticationFails();
        assertEquals("Fingerprint not recognized. Please try again.", text(activity, R.id.confirm_text));
        finger.authenticationSucceeds();
        runUntil(() -> activity.findViewById(R.id.settings_page_devices_card) != null);
        assertEquals("buyer@example.com", cardText(activity, R.id.settings_page_email_card));
    }

    /** Contact Us shows the chosen branch; picking another branch shows it; its rows e-mail and call through the initCrspndnc broadcast. */
    @Test
    public void contactUs() throws Exception {
        MainActivity activity = app.start();
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "phone";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0101")), dialer);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), dialer);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:55501019")), dialer);
        activity.contactUsButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.BranchInfoLinearLayout) != null);
        ViewGroup rows = activity.findViewById(R.id.BranchInfoLinearLayout);
        assertEquals("chicago@example.com", text(rows.getChildAt(1), R.id.value));

        ((Spinner) ((ViewGroup) activity.findViewById(R.id.BranchSelectorContainer)).getChildAt(0)).setSelection(0);
        assertEquals("springfield@example.com", text(rows.getChildAt(1), R.id.value));
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        rows.getChildAt(3).performClick();
        runUntil(() -> false);
        assertEquals("smsto:55501019", shadowOf(activity).getNextStartedActivity().getDataString());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("springfield@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the More page's contact cell: its street address opens the maps app through the launchMap broadcast
        press(activity.findViewById(R.id.more_button));
        runUntil(() -> activity.findViewById(R.id.street_address) != null && activity.findViewById(R.id.street_address).isShown());
        assertEquals("200 Lake St\nChicago", text(activity, R.id.street_address));
        Uri place = Uri.parse("geo:0,0?q=" + Uri.encode("200 Lake St\nChicago(Example Supply)"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, place).setPackage("com.google.android.apps.maps"), dialer);
        activity.findViewById(R.id.street_address).performClick();
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(place, map.getData());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    /** The More page's certificates link (its touch target) opens the material certificates page. */
    @Test
    public void materialCertificates() throws Exception {
        MainActivity activity = app.start();
        activity.materialCertsPageButtonPressed(null);
        runUntil(() -> activity.findViewById(R.id.title_text) != null);
        assertEquals("Material Certificates", text(activity.getWindow().getDecorView(), R.id.title_text));
        assertEquals("Mill test report", text(activity.getWindow().getDecorView(), R.id.cert_example_1));
        assertEquals("555-0100", text(activity.getWindow().getDecorView(), R.id.how_can_we_improve_area_phone_number));
        // an example's link opens its page
        View example = activity.findViewById(R.id.cert_example_2);
        example.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        example.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("https://www.catalog.example/images/cert2.png", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));

        // a finger tap on the toolbar's Contact Us (the page lies below the toolbar) offers the ways to contact
        View contact = tool(activity.getWindow().getDecorView(), "Contact Us");
        int[] at = new int[2];
        contact.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The terms link (order pad's accept dialog) fetches the terms container, then its page, and shows it in the terms popover. */
    @Test
    public void termsAndConditions() throws Exception {
        MainActivity activity = app.start();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("termsandconditions"));
        runUntil(() -> find(activity.getWindow().getDecorView(), WebView.class) != null);
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(app.server.url() + "/help/termsconditionshelp.asp", shadowOf(web).getLastLoadedUrl());
    }

    /** Home's legal footer "Patent" link loads the terms page as the terms link does. */
    @Test
    public void homeFooterPatentLink() throws Exception {
        MainActivity activity = app.start();
        RecyclerView home = (RecyclerView) activity.getCurrentPanel().getScrollableView();
        RippleButton[] patent = new RippleButton[1];
        runUntil(() -> {
            home.scrollBy(0, home.getHeight());
            for (int i = 0; i < home.getChildCount(); i++) {
                if (home.getChildAt(i) instanceof QuickLinkCell && ((QuickLinkCell) home.getChildAt(i)).button.getText().startsWith("Patent")) {
                    patent[0] = ((QuickLinkCell) home.getChildAt(i)).button;
                }
            }
            return patent[0] != null;
        });
        patent[0].performRippleClick();
        runUntil(() -> find(activity.getWindow().getDecorView(), WebView.class) != null);
        assertEquals(app.server.url() + "/help/termsconditionshelp.asp", shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    static View tool(View v, String label) {
        if (v instanceof ToolButton && label.equals(((ToolButton) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tool(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
