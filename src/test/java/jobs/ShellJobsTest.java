package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;

import app.network.NetworkUtil;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.PushNotificationService;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

import start.AppRun;

/** The app shell: push notifications, local broadcasts, analytics, connectivity and server states. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    @Rule
    public AppRun app = new AppRun();

    /** An order-reminder message shows the notification; its "share order" action shares the current order. */
    @Test
    public void pushMessageShowsOrderReminderAndSharesOrder() throws Exception {
        MainActivity activity = app.start();
        Intent message = new Intent(activity, PushNotificationService.class)
                .putExtra("notificationTitle", "Your order is waiting")
                .putExtra("notificationBody", "Place it today for delivery tomorrow.")
                .putExtra("notificationImage", app.server.url() + "/images/reminder.png")
                .putExtra("notificationUrl", "https://www.store.example/orders/current")
                .putExtra("JsonForCustomNotification", "{\"Lines\":[{\"Image\":\"" + app.server.url()
                        + "/mvT/2201A11.png\"}],\"MerchandiseTotal\":\"$19.68\"}");
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.runUntil(() -> shadowOf(manager).getNotification(PushNotificationService.notificationId()) != null);
        Notification shown = shadowOf(manager).getNotification(PushNotificationService.notificationId());
        assertNotNull(shown);
        // the image that loaded shows
        assertEquals(View.VISIBLE, shown.contentView.apply(activity, null).findViewById(R.id.notificationImage).getVisibility());

        // The expanded view's "share order" button: the receiver restarts the session, fetches the order and shares it.
        View expanded = shown.bigContentView.apply(activity, null);
        assertNull("no image square that nothing fills", expanded.findViewById(R.id.notificationImage));
        expanded.findViewById(R.id.shareOrderButton).performClick();
        AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("/orders/shared/"));
        assertNull(shadowOf(manager).getNotification(PushNotificationService.notificationId()));

        // A message without an image shows the reminder too, without its image.
        message.removeExtra("notificationImage");
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        AppRun.runUntil(() -> shadowOf(manager).getNotification(PushNotificationService.notificationId()) != null);
        View small = shadowOf(manager).getNotification(PushNotificationService.notificationId()).contentView.apply(activity, null);
        assertEquals(View.GONE, small.findViewById(R.id.notificationImage).getVisibility());

        // An image address that fails to load leaves no blank square either.
        manager.cancelAll();
        message.putExtra("notificationImage", "http://localhost:1/reminder.png");
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        AppRun.runUntil(() -> shadowOf(manager).getNotification(PushNotificationService.notificationId()) != null);
        small = shadowOf(manager).getNotification(PushNotificationService.notificationId()).contentView.apply(activity, null);
        assertEquals(View.GONE, small.findViewById(R.id.notificationImage).getVisibility());
    }

    /** Local broadcasts that no other job's path sends reach MainActivity's jobs (ribbon badge, order banner, tax help). */
    @Test
    public void localBroadcastsReachTheirJobs() throws Exception {
        MainActivity activity = app.start();
        BroadcastSender sender = BroadcastSender.getInstance(activity);
        sender.sendBroadcast(new Intent("productCountUpdatedWithValue").putExtra("newLineCountValue", 7));
        sender.sendBroadcast(new Intent("orderNotification"));
        sender.sendBroadcast(new Intent("show tax help").putExtra("taxUrl", "https://www.shop.example/help/tax"));
        TextView badge = (TextView) ((ViewGroup) activity.findViewById(R.id.order_button)).getChildAt(2);
        TextView banner = activity.findViewById(R.id.GenericNotifMsg);
        AppRun.runUntil(() -> "7".contentEquals(badge.getText()) && banner.getText().length() > 0);
        assertEquals("7", badge.getText().toString());
        assertEquals(activity.getString(R.string.order_notification_message), banner.getText().toString());
        assertEquals("https://www.shop.example/help/tax", shadowOf(activity).getNextStartedActivity().getDataString());

        sender.sendBroadcast(new Intent("content limit reached"));
        AppRun.runUntil(() -> activity.findViewById(R.id.content_limit_message) != null);
        assertEquals(activity.getString(R.string.content_limit_message), ((TextView) activity.findViewById(R.id.content_limit_message)).getText().toString());
    }

    /** The start's visit and events, and a ribbon tap's event, reach the tracking URL. */
    @Test
    public void analyticsReachTheTrackingUrl() throws Exception {
        MainActivity activity = app.start();
        AppRun.runUntil(() -> app.server.trackedEvents().contains("app_launch"));
        assertTrue(app.server.trackingRequests().contains("actions"));

        ((RippleButton) ((ViewGroup) activity.findViewById(R.id.home_button)).getChildAt(1)).performRippleClick();
        AppRun.runUntil(() -> app.server.trackedEvents().contains("home_page"));
        assertTrue(app.server.trackedEvents().toString(), app.server.trackedEvents().contains("home_page"));
    }

    /** Started offline, the app says so; when the network returns it starts the session and shows home. */
    @Test
    public void networkReturnStartsTheSessionAndShowsHome() throws Exception {
        int port = app.server.port();
        app.server.stop();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // NetworkUtil keeps the first manager it is given for the process (an earlier test's application's).
        Field cached = NetworkUtil.class.getDeclaredField("connectivityManager");
        cached.setAccessible(true);
        cached.set(null, null);

        MainActivity activity = app.launch();
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(activity.getCurrentPanel());

        app.server = ShopServer.start(port);
        // as on a device, the network comes back through CONNECTING
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        long connecting = System.currentTimeMillis() + 1500;
        AppRun.runUntil(() -> System.currentTimeMillis() > connecting);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppRun.runUntil(() -> activity.getCurrentPanel() != null);
        assertTrue(activity.getCurrentPanel() instanceof FenriNoFragment);
    }

    /** The shop's upgrade switch brings the update notice; Update opens the store link. */
    @Test
    public void upgradeNoticeOpensTheStoreLink() throws Exception {
        restartServerWith("shop.upgrade");
        MainActivity activity = app.start();
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.drabetia.drabetia_carr_app", store.getDataString());
    }

    /** The shop's maintenance switch brings the maintenance notice, and the refused start its load error. */
    @Test
    public void maintenanceNoticeShows() throws Exception {
        restartServerWith("shop.maintenance");
        app.launch();
        AppRun.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("We're doing some maintenance."));
        // the refused start says the app could not load, not only a black window
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Unable to Load", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A page asked for under an outdated catalogue version (410) is asked for again after a new initialize. */
    @Test
    public void goneVersionRetriesTheRequest() throws Exception {
        MainActivity activity = app.start();
        Object home = activity.getCurrentPanel();
        app.server.newAssetVersion();
        ((RippleButton) ((ViewGroup) activity.findViewById(R.id.order_button)).getChildAt(1)).performRippleClick();
        AppRun.runUntil(() -> activity.getCurrentPanel() != home);
        assertEquals(1, app.server.goneReplies());
        assertEquals("Order", activity.getCurrentTitle());
        assertNotSame(home, activity.getCurrentPanel());
    }

    /** The shop's server again on the same port, with one of its switches on. */
    private void restartServerWith(String serverSwitch) throws IOException {
        int port = app.server.port();
        app.server.stop();
        System.setProperty(serverSwitch, "true");
        try {
            app.server = ShopServer.start(port);
        } finally {
            System.clearProperty(serverSwitch);
        }
    }
}
