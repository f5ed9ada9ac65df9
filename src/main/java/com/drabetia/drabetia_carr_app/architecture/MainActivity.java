/*
 * Hosts the app's single screen: a HistoryPageStack of Carousel pages, built on the first
 * pushPage, fills the main frame, with a ribbon of navigation buttons and the popovers, dropdown
 * notifications and dialogs drawn over it. onCreate fills the static context, activity and
 * resources accessors before anything else, onResume registers appReceiver and downloadReceiver,
 * and onPause unregisters both and sets a static paused flag so order pad links can wait for the
 * next resume. Every page open goes through pushPage, and most questions about what is on screen
 * go through getCurrentPanel, which walks the page stack down to the loaded panel. Server calls go
 * through ServerRequests with handler objects that are given this activity, and broadcasts with
 * the action strings registered in onResume arrive at appReceiver, which is also given this
 * activity.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.client.ContentConfig;
import app.client.GenericNotification;
import app.client.MorePageView;
import app.client.PopoverManager;
import app.client.PreferenceStore;
import app.client.Tally;
import app.client.TapFeedback;
import app.client.TapFeedbackKt;

import app.authentication.AuthScreen;
import app.authentication.AuthenticationPresenter;

import app.analytics.AnalyticsEvents;
import broadcast.BroadcastSender;
import app.collections2.CollectionsCallback;
import app.collections2.CollectionsSource;
import app.collections2.UndoNotificationSource;
import app.container.ContainerFragment;
import app.container.PageContainerListener;
import app.container.PanelController;
import app.contact.BranchDirectory;
import app.dynamicpanel.ImageInfo;
import app.dynamicpanel.PageData;
import app.flow.IntPair;
import app.flow.ProductPageData;
import app.flow.TextSource;
import app.historystack.Carousel;
import app.historystack.CarouselPage;
import app.historystack.HistoryPageStack;
import app.historystack.PageStack;
import app.historystack.PagerController;
import app.login.AuthState;
import app.login.LoginData;
import app.navigation.NavAction;
import app.navigation.NavListener;
import app.navigation.RibbonController2;
import app.navigation.VisibilityHelper;
import app.network.AppState;
import app.network.DownloadHelper;
import app.network.NetworkReconnectTask;
import app.network.NetworkUtil;
import app.network.ServerRequests;
import app.network.parsing.RotatingList;
import app.notifications2.PushNotifications;
import app.orderdetail.OrderDetailPage;
import app.orderdetail.OrderDetailPreferences;
import app.orderdetail.OrderDocuments;
import app.bravivex.ShippingChargesBreakdown;
import app.page.TermsPage;
import app.product.ProductDetails;
import app.search.NarrowToBroadData;
import app.settings.popover.SettingsPage;
import app.sharing.ShareContent;
import app.popover.PopoverQueue;
import app.tasks.BackgroundTask;
import app.ui.AppUtils;
import app.ui.SavedOrderStoreKt;
import app.webview.PopoverController;
import links.ItemModel;
import analytics2.AnalyticsCore;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.ConfigurableWebView;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.WebImageZoomableCell;
import com.drabetia.drabetia_carr_app.Views.VerticalCarouselView;
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.PushNotificationService;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ShareController;
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NavListener's callbacks, overridden near the end, each map onto one of the page actions defined
 * here (home, more, order, search, back and carousel scrolling).
 */
public class MainActivity extends FragmentActivity implements NavListener {

    static boolean launchHandled;
    /**
     * Opened in onStart, so saveDisplayTime, which writes through it, works only once the activity
     * has started.
     */
    public SharedPreferences updatePrefs;
    /**
     * Loaded from the "updateSettings" preferences in onStart and rewritten by saveDisplayTime
     * when an optional update alert is shown.
     */
    public long lastDisplayTime;
    /**
     * Filled in onCreate from ConfigurableWebView's cache directory and shared statically.
     */
    public static String cacheDirPath;
    /**
     * Stays null until the first pushPage creates it, so the many pageStack == null checks mean
     * that no page has been shown yet; home, more and search then start a session instead of
     * pushing a page.
     */
    PageStack pageStack;
    /**
     * Built in initRibbon during onCreate, after setContentView; navigateTo, hideRibbon, openPanel
     * and refresh all go through it.
     */
    RibbonController2 ribbon;
    /**
     * Compared with the current orientation in onResume so that a rotation that happened while the
     * activity was paused still reaches handleConfigChange.
     */
    int lastOrientation;
    /**
     * Cancelled with interruption in onPause; onResume replaces it with a new task only when a
     * task was already held.
     */
    NetworkReconnectTask reconnectTask;
    float scrollOffset = 200.0F;
    /**
     * Set by onNewIntent when the new intent carries view data or a notification URL, and consumed
     * once by resumeSession, which clears it before opening the link.
     */
    private boolean hasNewIntent = false;
    /**
     * Shared statically through setLoginData, saveLoginData and getLoginData.
     */
    public static LoginData userInfo;
    /**
     * Registered for the system download-complete broadcast in onResume and unregistered in
     * onPause; the two calls must stay paired, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private BroadcastReceiver downloadReceiver = new SaveCountProvider(this);
    /**
     * Registered with BroadcastSender for every action string listed in onResume and removed in
     * onPause, so broadcasts sent while the activity is paused do not reach it.
     */
    private BroadcastReceiver appReceiver = new MainActivityReceiver(this);

    /**
     * Set at the very start of onCreate, before any helper runs, so code called during onCreate
     * can already reach the activity, context and resources through the static getters.
     */
    static Activity currentActivity;
    static Context appContext;
    private static Resources appResources;
    // The same three values under the field names Kotlin callers read.
    public static Activity activity;
    public static Activity instance;
    public static Context context;
    public static Resources resources;
    static boolean keyboardVisible;
    // Set by the page that is laid out to the screen, and by a list that makes room for the keyboard.
    ScreenLayout screenLayout;
    KeyboardInsetListener collectionController;

    /**
     * True while a combine with the order is loading (setOrderLoading); onHomeAction, onMoreAction
     * and openSearchWithProducts do not start a session while it is set.
     */
    boolean pageLoading = false;
    /**
     * Records that handleConfigChange skipped its work because a carousel animation was running.
     */
    boolean configChanging = false;

    /**
     * Time of the last order notification request in milliseconds; 0 means none has been made by
     * this activity instance, and then shouldShowOrderNotification allows one at once.
     */
    private Long lastOrderNotify = 0L;
    /**
     * Static so applyBraviVexLinks can tell whether links that arrive now can be shown, or must
     * wait in the pending fields until onResume.
     */
    private static boolean paused;
    /**
     * The four pending fields are filled together by applyBraviVexLinks while paused and are used
     * and cleared together by restorePendingBraviVex, which onResume runs only when all four are
     * set.
     */
    private static boolean pendingPanelRestore;
    private static DynamicPageLinkData pendingLink;
    private static ArrayList pendingLinks;
    private static BraviVexPanel pendingPad;

    /**
     * Set once the accept dialog has been shown; from then on, dismissing the terms popover over
     * an order pad shows the accept dialog again.
     */
    Boolean termsShown = false;

    /**
     * Non-null only while the content limit popover is up; handleBackNavigation and
     * showContentLimitPopover use the null check as the showing flag.
     */
    private PopoverManager contentLimitPopover;
    /**
     * Non-null only while the terms popover is up; hasTermsPopover and onConfigurationChanged test
     * it the same way.
     */
    private PopoverManager termsPopover;
    public PopoverQueue popoverQueue;

    /**
     * Views of the full-screen image popover, looked up once in bindImagePopover.
     */
    private View imagePopoverView;
    private View closeButton;
    private WebImageZoomableCell zoomImage;
    /**
     * Start pose of the zoom animation (vertical offset and scale), kept so closeImagePopover can
     * animate the image back to where it came from.
     */
    private float zoomTranslationY;
    private float zoomScale;

    /**
     * Built on first use by getNoInternetDialog and reused after that.
     */
    private AlertDialog noInternetDialog;

    Runnable memoryTracker = new MemoryTrackerRunnable(this);

    /**
     * Wipes the order document retry state that onDownloadComplete reads: page number is the retry
     * count, and the pdf id, order id and doc type fields hold the token, region and user id
     * passed to each retry.
     */
    final void clearOrderDocState() {
        OrderDetailPreferences prefs = OrderDocuments.prefs;
        prefs.setPageNumber(0);
        prefs.setPdfId("");
        prefs.setOrderId("");
        prefs.setDocType("");
    }

    /**
     * The text size, start delay and left padding come from string resources parsed as numbers, so
     * a resource that does not parse throws NumberFormatException here.
     */
    final void showOrderNotification() {
        SpannableString message = new SpannableString(getString(R.string.order_notification_message));
        GenericNotification note = new GenericNotification(message, R.mipmap.ic_launcher_web,
                this, false, null);
        note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        note.setStartOffset(Long.parseLong(getString(R.string.order_notification_delay)));
        note.setPaddingPx(Integer.parseInt(getString(R.string.order_notification_padding_left_phone)));
        note.setDismissListener(new OrderConfirmationListener(this));
        note.show();
    }

    // the order notification is requested at most once an hour
    private boolean shouldShowOrderNotification() {
        // Example: with lastOrderNotify at 1,000,000 ms, a call at 4,500,000 returns false and a
        // call at 4,600,001 returns true, since the gap must exceed 3,600,000 ms.
        Long currentTime = this.currentTimeMillis();
        Boolean showOrderNotification = true;

        if (lastOrderNotify > 0) {
            showOrderNotification = currentTime > (lastOrderNotify + 3600000L);
        }

        // Instant apps never get the notification, whatever the time.
        if (AppUtils.isInstantApp()) {
            showOrderNotification = false;
        }

        return showOrderNotification;
    }

    /**
     * The stamp is written only after a request is sent, so a call that is refused leaves the hour
     * window where it was.
     */
    private void markOrderNotification() {
        if (shouldShowOrderNotification()) {
            ServerRequests.requestOrderNotification();
            // Stamped after the request call; the next request then waits for the full hour from
            // this point.
            lastOrderNotify = currentTimeMillis();
        }
    }

    /**
     * Sends the link to the server for translation; UriLoadHandler gets hasPageStack, which
     * initMain passes as false on a cold start and resumeSession as true when a page stack already
     * exists.
     */
    @SuppressLint("HandlerLeak")
    void handleUri(Uri intentUri, boolean hasPageStack) {
        ServerRequests.translateUrl(intentUri, new UriLoadHandler(this, hasPageStack, intentUri));
    }


    private boolean hasTermsPopover() {
        return termsPopover != null;
    }

    private boolean isImagePopoverVisible() {
        return imagePopoverView != null && imagePopoverView.getVisibility() == View.VISIBLE;
    }

    /**
     * Needs activity_main to be the content view already, since all three views are looked up in
     * it; initRibbon calls it after setContentView.
     */
    private void bindImagePopover() {
        imagePopoverView = findViewById(R.id.imagePopoverView);
        zoomImage = imagePopoverView.findViewById(R.id.zoom_web_image);
        closeButton = findViewById(R.id.XtoClose);

        zoomImage.getAttacher().setOnDragListener(new PanelSlideListener(this));
    }

    private void initRibbon() {
        ribbon = new RibbonController2(this);
        bindImagePopover();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, so the framework restores no saved fragment or
        // view state and every start builds the screen from scratch.
        super.onCreate(null);

        // The statics are set first so that AppUtils, ServerRequests and the other helpers called
        // below can reach the context and resources through the static getters.
        appContext = getApplicationContext();
        currentActivity = MainActivity.this;
        appResources = appContext.getResources();
        activity = instance = currentActivity;
        context = appContext;
        resources = appResources;
        cacheDirPath = ConfigurableWebView.getCacheDir();

        // Cookies are accepted app-wide for web views; the session calls below rely on the cookie
        // store being in place.
        CookieSyncManager.createInstance(appContext);
        CookieManager.getInstance().setAcceptCookie(true);

        // Must run before anything that reads screen measurements or device type from AppUtils,
        // such as isTablet below.
        AppUtils.initialize(this);
        ServerRequests.initScreenCap();

        String versionCode;
        // Builds "versionName (versionCode)", for example "4.2 (120)"; if the package lookup fails
        // the saved value is an empty string, and showEnvTracker prints whatever was saved.
        try {
            versionCode = String.format("%s (%s)", getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = "";
        }
        AppUtils.setSavedValue(versionCode);

        // The content view must be set before the cutout, main frame, autofill and ribbon steps
        // below, because each of them looks up views inside it.
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setBackgroundColor(getAppResources().getColor(R.color.color_background_body));
        applyDisplayCutout();
        setupMainFrame();
        disableAutofill();

        initRibbon();

        // The shared popover queue; back handling, config changes and clearPopovers all work
        // through it.
        popoverQueue = PopoverQueue.INSTANCE;

        // Clears cookies and starts the session work with BackgroundHandler; no page is pushed in
        // onCreate, and the launch page comes later through initMain.
        try {
            ServerRequests.logoutOrClearCookies(new BackgroundHandler(this), true);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The device type sent with every analytics event depends on AppUtils.isTablet, which is
        // only valid after AppUtils.initialize above.
        String deviceType = AppUtils.isTablet() ? "android_tablet_app" : "android_phone_app";
        AnalyticsCore.getInstance().reset();
        AnalyticsCore.getInstance().init(getAppContext(), AppUtils.getTrackingUrl(), deviceType);

        showEnvTracker();

        NetworkUtil.checkNetwork();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * From API 26 on, the decor view and all its descendants are excluded from autofill; any
     * exception is swallowed, so a device that rejects the call still starts.
     */
    private void disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                View view = getWindow().getDecorView();
                view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * From API 29 on, the whole content frame, in screen coordinates, is excluded from system
     * gestures so edge swipes reach the app's own views; if the frame has not been laid out its
     * width and height are 0 and the rectangle is empty.
     */
    private void setGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int[] point = new int[2];
            final FrameLayout frontContent = findViewById(android.R.id.content);

            frontContent.getLocationOnScreen(point);

            Rect swipeExclusion = new Rect(point[0],
                    point[1],
                    point[0] + frontContent.getWidth(),
                    point[1] + frontContent.getHeight());
            frontContent.setSystemGestureExclusionRects(Collections.singletonList(swipeExclusion));
        }
    }

    /**
     * Only phones on API 28 and up are handled; before the decor view is attached its root insets
     * are null, so the check is put off to an attach listener that calls applyCutoutFlags later.
     */
    private void applyDisplayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && AppUtils.isPhone()) {
            if (getWindow().getDecorView().getRootWindowInsets() == null) {
                findViewById(android.R.id.content).addOnAttachStateChangeListener(new ContentAttachListener(this));
            } else {
                applyCutoutFlags();
            }
        }
    }

    /**
     * AppUtils.pendingAnimation is only ever set to true here, so once a cutout has been seen,
     * later calls, for example after a rotation, skip the insets check and go straight to
     * restyling the status bar.
     */
    final void applyCutoutFlags() {
        if (!AppUtils.pendingAnimation) {
            DisplayCutout cutout = (getWindow().getDecorView().getRootWindowInsets() != null) ?
                    getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() : null;
            if (cutout != null) {
                AppUtils.pendingAnimation = true;
            }
        }

        if (AppUtils.pendingAnimation) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().findViewById(android.R.id.content).setForeground(null);
            // Portrait gets the page title colour with dark status icons (LIGHT_STATUS_BAR);
            // landscape gets a transparent bar and clears all system UI flags.
            if (AppUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_background_page_title));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * While a carousel animation is running nothing is recomputed; configChanging records that
     * this change was skipped.
     */
    final void handleConfigChange(Configuration newConfig) {
        if (!AppUtils.isCarouselAnimating()) {
            configChanging = false;

            AppUtils.initialize(this);
            // After a rotation the close animation's start offset is moved past the longest screen
            // side, so a popover closed afterwards slides fully off screen instead of returning to
            // a position measured in the old orientation.
            zoomTranslationY = Math.max(AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
            // Screen capabilities are re-sent to the server, and ConfigChangeHandler receives the
            // new configuration for its follow-up work.
            ServerRequests.initDeviceCap(new ConfigChangeHandler(this, newConfig));
            AnalyticsEvents.changeOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        } else {
            configChanging = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // AppUtils is reinitialised before super so that anything the framework triggers during
        // the change already sees the new screen size.
        AppUtils.initialize(this);
        super.onConfigurationChanged(newConfig);
        handleConfigChange(newConfig);
        popoverQueue.refreshLayout();
        // A terms popover that is showing is asked to recheck its layout under its tag after the
        // rotation.
        PopoverManager popoverManager = termsPopover;
        if (popoverManager != null) {
            popoverManager.checkTermsPopover("Terms and Conditions");
        }
        hideKeyboard();
        applyDisplayCutout();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Only records the link and swaps in the new intent; the actual opening happens later in
     * resumeSession, which reads getIntent. An intent with neither a view URI nor a non-empty
     * notificationUrl does not set the flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            if (intent.getData() != null) {
                hasNewIntent = true;
                setIntent(intent);
            }
        } else if (intent != null && intent.getStringExtra("notificationUrl") != null
                && !intent.getStringExtra("notificationUrl").isEmpty()) {
            hasNewIntent = true;
            setIntent(intent);
        }
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden first, while the window still has its token.
        hideKeyboard();
        // applyBraviVexLinks reads this static flag to defer panel updates until the activity
        // resumes.
        paused = true;
        // The background event is skipped when the activity is finishing rather than only going to
        // the background.
        if (!isFinishing()) {
            AnalyticsEvents.onAppBackground();
        }
        BroadcastSender.getInstance(this).unregisterReceiver(appReceiver);
        unregisterReceiver(downloadReceiver);
        // Cancelling with interruption stops a reconnect check that is still running; onResume may
        // start another one.
        AsyncTask task = reconnectTask;
        if (task != null) {
            task.cancel(true);
        }
        // A running background task is paused, not cancelled, so it can carry on later.
        BackgroundTask activeTask = AppUtils.activeTask;
        if (activeTask != null) {
            activeTask.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push token is fetched on each resume.
        PushNotifications.INSTANCE.fetchToken();
        // Cleared before the pending order pad links are restored below, so applyBraviVexLinks
        // calls from now on show their links at once.
        paused = false;
        try {
            // Each resume clears cookies and restarts session work, with MainHandler receiving the
            // result; unlike onCreate this passes false.
            ServerRequests.logoutOrClearCookies(new MainHandler(this), false);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // These registrations mirror the unregister in onPause; a new action that appReceiver
        // should get must be added to this list.
        BroadcastSender bcm = BroadcastSender.getInstance(MainActivity.this);
        bcm.registerReceiver(appReceiver, new IntentFilter("authentication popover dismissed"));
        bcm.registerReceiver(appReceiver, new IntentFilter("continue browsing authentication"));
        bcm.registerReceiver(appReceiver, new IntentFilter("launch create login popover"));
        bcm.registerReceiver(appReceiver, new IntentFilter("authentication required broadcast"));
        bcm.registerReceiver(appReceiver, new IntentFilter("successful authentication"));
        bcm.registerReceiver(appReceiver, new IntentFilter("CAD image clicked"));
        bcm.registerReceiver(appReceiver, new IntentFilter("carouselAnimationsComplete"));
        bcm.registerReceiver(appReceiver, new IntentFilter("changePageAction"));
        bcm.registerReceiver(appReceiver, new IntentFilter("content limit dismiss"));
        bcm.registerReceiver(appReceiver, new IntentFilter("content limit reached"));
        bcm.registerReceiver(appReceiver, new IntentFilter("dismissKeyboard"));
        bcm.registerReceiver(appReceiver, new IntentFilter("initCrspndnc"));
        bcm.registerReceiver(appReceiver, new IntentFilter("itemAddedAction"));
        bcm.registerReceiver(appReceiver, new IntentFilter("itemDeletedAction"));
        bcm.registerReceiver(appReceiver, new IntentFilter("itemUpdatedAction"));
        bcm.registerReceiver(appReceiver, new IntentFilter("launchMap"));
        bcm.registerReceiver(appReceiver, new IntentFilter("productCountUpdated"));
        bcm.registerReceiver(appReceiver, new IntentFilter("productCountUpdatedWithValue"));
        bcm.registerReceiver(appReceiver, new IntentFilter("logout"));
        bcm.registerReceiver(appReceiver, new IntentFilter("network connection reestablished"));
        bcm.registerReceiver(appReceiver, new IntentFilter("no network connection"));
        bcm.registerReceiver(appReceiver, new IntentFilter("follow similar products link"));
        bcm.registerReceiver(appReceiver, new IntentFilter("order line spec selection"));
        bcm.registerReceiver(appReceiver, new IntentFilter("orderNotification"));
        bcm.registerReceiver(appReceiver, new IntentFilter("orderSavedAction"));
        bcm.registerReceiver(appReceiver, new IntentFilter("combineWithOrder"));
        bcm.registerReceiver(appReceiver, new IntentFilter("reorder"));
        bcm.registerReceiver(appReceiver, new IntentFilter("pageChanged"));
        bcm.registerReceiver(appReceiver, new IntentFilter("pageUp"));
        bcm.registerReceiver(appReceiver, new IntentFilter("refresh visitor display data"));
        bcm.registerReceiver(appReceiver, new IntentFilter("reload cookies required"));
        bcm.registerReceiver(appReceiver, new IntentFilter("reload visitor data"));
        bcm.registerReceiver(appReceiver, new IntentFilter("show tax help"));
        bcm.registerReceiver(appReceiver, new IntentFilter("continue browsing terms and conditions"));
        bcm.registerReceiver(appReceiver, new IntentFilter("display terms and conditions alert"));
        bcm.registerReceiver(appReceiver, new IntentFilter("termsandconditions"));
        bcm.registerReceiver(appReceiver, new IntentFilter("track link clicked"));
        bcm.registerReceiver(appReceiver, new IntentFilter("updateRequired"));
        bcm.registerReceiver(appReceiver, new IntentFilter("updateRibbonTallyBadge"));
        bcm.registerReceiver(appReceiver, new IntentFilter("scrollStateIdle"));
        // The system DownloadManager broadcast goes to downloadReceiver, which leads to
        // onDownloadComplete.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // With a page stack in place, a rotation that happened while paused is caught by comparing
        // with the last orientation seen here, and lastOrientation is then brought up to date.
        if (pageStack != null) {
            Configuration currentConfiguration = getResources().getConfiguration();
            if (currentConfiguration.orientation != lastOrientation) {
                handleConfigChange(currentConfiguration);
            }
            lastOrientation = currentConfiguration.orientation;
        }

        if (reconnectTask != null) {
            reconnectTask = new NetworkReconnectTask();
            reconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ((ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)));
        }

        // Links that arrived for the order pad while paused are shown now, but only when all four
        // pending values were recorded.
        if (pendingPanelRestore && pendingLink != null && pendingLinks != null && pendingPad != null) {
            restorePendingBraviVex();
        }

        // A FenriNo panel on show is told it has been entered again.
        if (getCurrentPanel() instanceof FenriNoFragment) {
            ((FenriNoFragment) getCurrentPanel()).onEnter();
        }
        ServerRequests.createSpecCache();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsCore.getInstance().onStart();
        // The preferences are opened on every start, and the stored display time is loaded only
        // when one has been written before.
        updatePrefs = getAppContext().getSharedPreferences("updateSettings", MODE_PRIVATE);
        if (updatePrefs.contains("lastDisplayTime")) {
            lastDisplayTime = updatePrefs.getLong("lastDisplayTime", 0L);
            Log.d("debugPref", Long.toString(lastOrderNotify));
        }
    }

    /**
     * An order pad that is current when the app stops saves its order. braviVexStopped records
     * that this happened while the pad was active.
     */
    @Override
    protected void onStop() {
        // The order pad's state is persisted after the framework has stopped the activity.
        super.onStop();
        if (getCurrentPanel() instanceof BraviVexPanel) {
            ((BraviVexPanel) getCurrentPanel()).persistOrder();
            if (AppUtils.braviVexActive) {
                AppUtils.braviVexStopped = true;
            }
        }
        AnalyticsCore.getInstance().onStop();
    }

    /**
     * Shows the deferred links and then clears all four pending values, so the restore runs only
     * once for each batch of links.
     */
    private void restorePendingBraviVex() {
        // The flag is cleared before the links are shown, the same step applyBraviVexLinks takes;
        // it is set back to true only when applying links fails.
        AppUtils.enabledFlag = false;
        pendingPad.showDynamicLinks(pendingLink, pendingLinks);
        pendingLink = null;
        pendingLinks = null;
        pendingPad = null;
        pendingPanelRestore = false;
    }

    /**
     * A null name shows nothing; otherwise the dropdown's click refreshes through
     * DropdownNotificationClickListener and dismissing it runs ProductCountRefreshTask.
     */
    final void showOrderAddedNotification(String name) {
        if (name != null) {
            SpannableString message = addedToOrderText(name);
            GenericNotification note = new GenericNotification(message, MainActivity.this, true, null);
            note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
            note.setClickListener(new DropdownNotificationClickListener(this));
            note.setDismissAction(new ProductCountRefreshTask(this));
            note.show();
        }
    }

    /**
     * Example: "Hex Bolt" becomes "Hex Bolt added to your order".
     */
    private SpannableString addedToOrderText(String orderName) {
        return new SpannableString(orderName + " added to your order");
    }

    /**
     * imageLink is a JSON object describing the item's image; if it does not parse, imageInfo
     * stays null and the notification is built without image data.
     */
    final void showItemAddedNotification(String imageLink, String itemName) {
        SpannableString message = addedToOrderText(itemName);
        ImageInfo imageInfo = null;
        try {
            JSONObject imageSrc = new JSONObject(imageLink);
            imageInfo = new ImageInfo(imageSrc);
        } catch (JSONException ignore) {
        }

        GenericNotification note = new GenericNotification(message, imageInfo, MainActivity.this, false, null);
        note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        note.setClickListener(new DropdownClickListener(this));
        note.setDismissAction(new ProductCountRefreshRunnable(this));
        note.show();
    }

    /**
     * Same JSON image handling as showItemAddedNotification; quantity is shown as given, for
     * example "Your order quantity was updated to 12".
     */
    final void showQuantityNotification(String imageLink, String quantity) {
        SpannableString message = quantityUpdatedText(quantity);
        ImageInfo imageInfo = null;
        try {
            JSONObject imageSrc = new JSONObject(imageLink);
            imageInfo = new ImageInfo(imageSrc);
        } catch (JSONException ignore) {
        }

        GenericNotification note = new GenericNotification(message, imageInfo, MainActivity.this, false, null);
        note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        note.setClickListener(new ClearAnimationClickListener(this));
        note.setDismissAction(new RefreshRunnable(this));
        note.show();
    }

    private SpannableString quantityUpdatedText(String quantity) {
        return new SpannableString("Your order quantity was updated to " + quantity);
    }

    /**
     * Same JSON image handling as the other item notifications; the text reads "<name> deleted
     * from your order".
     */
    final void showDeletedNotification(String imageLink, String orderName) {
        SpannableString message = deletedFromOrderText(orderName);
        ImageInfo imageInfo = null;
        try {
            JSONObject imageSrc = new JSONObject(imageLink);
            imageInfo = new ImageInfo(imageSrc);
        } catch (JSONException ignore) {
        }

        GenericNotification note = new GenericNotification(message, imageInfo, MainActivity.this, false, null);
        note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        note.setClickListener(new BannerClickListener(this));
        note.setDismissAction(new RefreshTaskRunnable(this));
        note.show();
    }

    private SpannableString deletedFromOrderText(String orderName) {
        return new SpannableString(orderName + " deleted from your order");
    }

    private SpannableString savedText(String orderName) {
        return new SpannableString(orderName + " was saved");
    }

    /**
     * The line count is trimmed before AppUtils.pluralizeLines words it, giving "Order with
     * <lines> was saved".
     */
    private static SpannableString orderSavedText(String orderName) {
        String name = "Order with " + AppUtils.pluralizeLines(orderName.trim());
        return new SpannableString(name + " was saved");
    }

    /**
     * The key is remembered first; the text is the server's message when it is non-blank, else
     * "<orderName> was saved" when the name is non-blank, else the line-count wording. For example
     * a blank message with name "Shop" gives "Shop was saved".
     */
    final void showSavedOrderNotification(String orderName, String lines, String savedOrderKey, String message) {
        SavedOrderStoreKt.rememberSavedOrder(savedOrderKey);
        SpannableString text = message != null && !message.trim().isEmpty() ? new SpannableString(message)
                : orderName != null && !orderName.trim().isEmpty() ? savedText(orderName) : orderSavedText(lines);
        GenericNotification note = new GenericNotification(text, MainActivity.this, true, null);
        note.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        note.setClickListener(new DropdownNotificationDismissListener(this));
        note.setDismissAction(new StartupRunnable(this));
        note.show();
    }

    /**
     * Shows a "Saved Order will be deleted" note with an UNDO action: OrderLineClickListener
     * handles a tap on the note and DeferredLoader runs when it goes away; both are given the note
     * itself.
     */
    final void showOrderDeletedNotification(String delimatedLines, String deletedOrderNamesString, String imageString, String deletedOrderName, String title, Integer undoQuantity) {
        SpannableString deleteWarning = new SpannableString("Saved Order will be deleted");
        SpannableString undoText = new SpannableString("UNDO");
        GenericNotification deleteNote = new GenericNotification(deleteWarning, MainActivity.this, false, undoText);
        deleteNote.setTextSize(Float.parseFloat(getString(R.string.order_notification_font_size)));
        deleteNote.setClickListener(new OrderLineClickListener(this, deleteNote, title, deletedOrderNamesString, deletedOrderName, undoQuantity, delimatedLines));
        deleteNote.setDismissAction(new DeferredLoader(this, deleteNote, delimatedLines, imageString, title));
        deleteNote.show();
    }

    private Carousel containerCarousel(String title, String tag) {
        return containerCarouselWithData(title, tag, null);
    }

    /**
     * The page is identified by a small JSON object; for example homePage builds
     * {"linkName":"Home","linkText":"CNTNR_homepage"}. A JSONException, which put only throws for
     * invalid values, is rethrown unchecked.
     */
    private Carousel containerCarouselWithData(String title, String tag, PageData searchData) {
        JSONObject jsonObject = new JSONObject();
        ContainerPageLinkData containerData;
        try {
            jsonObject.put("linkName", title);
            jsonObject.put("linkText", tag);
            containerData = new ContainerPageLinkData(jsonObject, searchData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return carouselOf(containerData);
    }

    /**
     * Every page below built with containerCarousel is a single-page Carousel made from a title
     * and a container tag.
     */
    final Carousel homePage() { return containerCarousel("Home", "CNTNR_homepage"); }

    /**
     * Opens the launch page: a view intent with data goes to handleUri, else a non-empty
     * notificationUrl extra does, else the home page opens. A view intent with null data opens
     * nothing here.
     */
    final void initMain() {
        resetSession();
        // Only signed-in users can trigger the hourly order notification request.
        if (ServerRequests.signedIn) {
            markOrderNotification();
        }

        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.getAction() != null && startIntent.getAction().equals(android.content.Intent.ACTION_VIEW)) {
            Uri intentUri = startIntent.getData();
            if (intentUri != null) {
                handleUri(intentUri, false);
            }
        } else if (startIntent != null && startIntent.getStringExtra("notificationUrl") != null && !startIntent.getStringExtra("notificationUrl").isEmpty()) {
            handleUri(Uri.parse(startIntent.getStringExtra("notificationUrl")), false);
        } else {
            openPage(homePage());
        }
        // Gesture exclusion is set after the first page has been requested.
        setGestureExclusion();
        AnalyticsEvents.onAppLaunch();
    }

    /**
     * Runs the foreground refresh: user info, device registration, content and tip counters, word
     * suggestions, then any link recorded by onNewIntent, opened with hasPageStack true.
     */
    final void resumeSession() {
        if (ServerRequests.signedIn) {
            markOrderNotification();
        }
        fetchUserInfo();
        PushNotificationService.Companion.registerDevice(this);
        ContentConfig.helper.resetState();
        PreferenceStore.teachTips.resetCounts();
        fetchWordSuggestions();
        AnalyticsEvents.onAppForeground();
        if (hasNewIntent) {
            hasNewIntent = false;
            Intent newIntent = getIntent();
            if (newIntent != null && newIntent.getAction() != null && newIntent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri intentUri = newIntent.getData();
                if (intentUri != null) {
                    handleUri(intentUri, true);
                }
            } else if (newIntent != null && newIntent.getStringExtra("notificationUrl") != null
                    && !newIntent.getStringExtra("notificationUrl").isEmpty()) {
                handleUri(Uri.parse(newIntent.getStringExtra("notificationUrl")), true);
            }
        }
        // An order pad that is on show when the session resumes is exited.
        if (getCurrentPanel() instanceof BraviVexPanel) {
            getCurrentPanel().onExit();
        }
    }

    /**
     * Without a page stack the home page is pushed; otherwise the current page is refreshed in
     * place.
     */
    final void reloadHome() {
        ServerRequests.setCrashlyticsIds();
        NetworkUtil.checkNetwork();
        fetchUserInfo();

        if (pageStack == null) {
            pushPage(homePage());
        } else {
            pageStack.refreshCurrent();
        }
    }

    final void clearProdData() {
        ServerRequests.clearProdDataProtection(new AuthenticationResponseHandler(this));
    }

    /**
     * Clears every queued popover; an order pad on show also saves its state, exits and gets its
     * views' focus back, since popovers over it may have disabled focus.
     */
    final void clearPopovers() {
        popoverQueue.clearAll();
        if (getCurrentPanel() instanceof BraviVexPanel) {
            BraviVexPanel currentPanel = (BraviVexPanel)getCurrentPanel();
            currentPanel.saveState();
            currentPanel.onExit();
            enableFocusViews();
        }
    }

    /**
     * Refreshes user, session and More page data, then pauses the pages of the current carousel
     * unless the More page is on show; this needs a page stack, since it calls
     * pageStack.getCurrentPage directly.
     */
    final void refreshPageContent() {
        fetchUserInfo();
        ServerRequests.initSession();
        ServerRequests.setCrashlyticsIds();
        refreshMorePage();
        if (getCurrentPanel() instanceof SettingsPage) {
            pageStack.getCurrentPage().pauseAllPages();
        } else if (getCurrentPanel() instanceof BraviVexPanel) {
            BraviVexPanel braviVex = (BraviVexPanel) getCurrentPanel();
            braviVex.saveState();
            braviVex.onExit();
            enableFocusViews();
        }

        if (!(getCurrentPanel() instanceof MorePageView)) {
            pageStack.getCurrentPage().pauseAllPages();
        }
    }

    final void fetchUserInfo() {
        ServerRequests.fetchUserInfo(new OrderCreatedHandler(this));
    }

    /**
     * commit writes synchronously, so the time is on disk before the alert is built.
     */
    private void saveDisplayTime() {
        lastDisplayTime = currentTimeMillis();
        SharedPreferences.Editor editor = updatePrefs.edit();
        editor.putLong("lastDisplayTime", lastDisplayTime);
        editor.commit();
    }

    /**
     * Wall-clock time in milliseconds, used for the order notification window and the update alert
     * stamp.
     */
    final Long currentTimeMillis() { return Calendar.getInstance().getTimeInMillis(); }

    /**
     * The crspndncMode extra picks the action: "TEXT" sends an SMS, "EMAIL" an email and "CALL"
     * opens the dialer. A missing or empty mode does nothing, any other mode throws, and missing
     * address, subject or body extras become empty strings.
     */
    final void handleCorrespondence(Intent correspondenceMessage) {
        String requestType = correspondenceMessage.getStringExtra("crspndncMode");
        String crspnceAddress = correspondenceMessage.hasExtra("crspndncAddr") ? correspondenceMessage.getStringExtra("crspndncAddr") : "" ;

        if (requestType != null && requestType.length() > 0) {
            if (requestType.equals("TEXT")) {
                String crspnceMessage = correspondenceMessage.hasExtra("crspndncTextMessageBody") ? correspondenceMessage.getStringExtra("crspndncTextMessageBody") : "" ;
                sendSms(crspnceAddress, crspnceMessage);
            } else if (requestType.equals("EMAIL")) {
                String emailSubject = correspondenceMessage.hasExtra("crspndncEmailSubject") ? correspondenceMessage.getStringExtra("crspndncEmailSubject") : "" ;
                sendEmail(crspnceAddress, emailSubject);
            } else if (requestType.equals("CALL")) {
                dialPhone(crspnceAddress);
            } else {
                throw new RuntimeException(requestType + " is not a supported correspondence type");
            }
        }
    }

    private void fetchWordSuggestions() {
        ServerRequests.getWordSuggestion(new SlotLabelsHandler(this));
    }

    /**
     * The ribbon's button at position Tally.count is updated with the ORDER action.
     */
    private void navigateToOrder() {
        navigateWithAction(Tally.count);
    }

    public void navigateToOrderTab() {
        navigateToOrder();
    }

    private void navigateWithAction(int action) {
        navigateTo(action, NavAction.ORDER);
    }

    public void navigateWithActionId(int id) {
        navigateWithAction(id);
    }

    /**
     * Does nothing until the ribbon has been created.
     */
    public void navigateTo(int pos, NavAction action){
        RibbonController2 ribbonController = ribbon;
        if (ribbonController != null) {
            ribbonController.updateButton(pos, action);
        }
    }

    /**
     * Crash keys are best effort: if reading the visitor id or browse id fails, the exception is
     * dropped and the reset goes on.
     */
    final void resetSession() {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("visitorId", ServerRequests.getVisitorId().toString());
            crashlytics.setCustomKey("browseId", AppUtils.getBid());
        } catch (Exception ignored) {
        }

        fetchGeoData();
        ContentConfig.helper.resetState();
        PreferenceStore.teachTips.resetCounts();
        fetchWordSuggestions();
        // The window background turns black here, while onCreate set the body background colour.
        getWindow().getDecorView().setBackgroundColor(getAppResources().getColor(R.color.black));

        fetchUserInfo();
        ServerRequests.openContactUs();
    }

    /**
     * The global layout listener on the main frame is what follows keyboard visibility for the
     * whole screen.
     */
    private void setupMainFrame() {
        scrollOffset = 200.0F;
        View mainFrame = findViewById(R.id.main_frame);
        mainFrame.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, mainFrame));
    }

    /**
     * An empty or null number falls back to the branch's sales number; with no number at all, only
     * a network check runs. The dialer opens only when some app can handle the intent, so a
     * missing dialer does not crash.
     */
    private void dialPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() == 0 ){
            phoneNumber = BranchDirectory.getCurrentSalesNumber();
        }

        if (phoneNumber != null && phoneNumber.length() != 0) {
            Uri number = Uri.parse("tel:" + phoneNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            if (callIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(callIntent);
            }
        } else {
            NetworkUtil.checkNetwork();
        }
    }

    /**
     * An empty address falls back to the branch email, and an empty subject gets a fixed default.
     * The subject must not be null; handleCorrespondence passes an empty string when the extra is
     * missing.
     */
    private void sendEmail(String email, String crspnceEmailSubject) {
        if (email == null || email.length() == 0 ){
            email = BranchDirectory.getCurrentEmail();
        }

        if (email != null && email.length() != 0) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
            if (crspnceEmailSubject.isEmpty()){
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your message to Example Supply");
            } else {
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, crspnceEmailSubject);
            }
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } else {
            NetworkUtil.checkNetwork();
        }
    }

    /**
     * The branch text number is stored as a Long and turned into its decimal string. The message
     * must not be null, and an empty message adds no body extra.
     */
    private void sendSms(String smsNumber, String smsMessage) {
        if (smsNumber == null || smsNumber.length() == 0 ){
            Long aLong = BranchDirectory.getCurrentTextNumber();
            if (aLong != null) {
                smsNumber = aLong.toString();
            }
        }

        if (smsNumber != null && smsNumber.length() != 0) {
            Uri uri = Uri.parse("smsto:" + smsNumber);
            Intent sms = new Intent(Intent.ACTION_SENDTO, uri);
            if(!smsMessage.isEmpty()){
                sms.putExtra("sms_body", smsMessage);
            }
            if (sms.resolveActivity(getPackageManager()) != null) {
                startActivity(sms);
            }
        } else {
            NetworkUtil.checkNetwork();
        }
    }

    private void fetchGeoData() {
        ServerRequests.getGeoData(new StatesDataHandler(this));
    }

    /**
     * The linkTyp extra is compared with ContainerPageLinkData's class string, which openLink puts
     * in; any other value is read as DynamicPageLinkData. Both branches copy the parcelled links
     * into a RotatingList and open a Carousel at linkPosition, which defaults to 0.
     */
    private void handleChangePageIntent(Intent intent) {
        if (intent.getStringExtra("linkTyp").equals(ContainerPageLinkData.class.toString())) {
            int linkPosition = intent.getIntExtra("linkPosition", 0);
            List<ContainerPageLinkData> containerPageLinkDatas = intent.getParcelableArrayListExtra("linkText");
            List<TextSource> textSources = new RotatingList();

            for (ContainerPageLinkData link : containerPageLinkDatas) {
                textSources.add(link);
            }
            pushPage(new Carousel(textSources, linkPosition));
        } else {
            int linkPosition = intent.getIntExtra("linkPosition", 0);
            List<DynamicPageLinkData> dynamicPageLinkDatas = intent.getParcelableArrayListExtra("linkText");
            List<TextSource> textSources = new RotatingList();

            for (DynamicPageLinkData link : dynamicPageLinkDatas) {
                textSources.add(link);
            }
            pushPage(new Carousel(textSources, linkPosition));
        }
    }

    /**
     * Wraps one link in a one-item RotatingList and starts the carousel at index 0.
     */
    private Carousel carouselOf(TextSource link) {
        List<TextSource> textSources = new RotatingList();
        textSources.add(link);
        return new Carousel(textSources,0);
    }

    /**
     * OrderDocumentHandler gets the result; the arguments are passed to ServerRequests in the
     * order token, user id, region.
     */
    final void requestOrderDocument(String token, String region, String userId) {
        ServerRequests.viewOrderDocument(token, userId, region, new OrderDocumentHandler(this));
    }

    final void sendOrderRequest(String orderKey, String orderLines, String orderName) {
        ServerRequests.sendOrderRequest(orderKey, orderLines, orderName, new RemoveLinesErrorHandler(this));
    }

    /**
     * The map is cleared first, then filled with every key whose value getString accepts; a key
     * that throws is skipped.
     */
    final void copyJsonToMap(JSONObject json, HashMap map) {
        map.clear();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                map.put(key, json.getString(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * The list is cleared, then every element is added as optString gives it, so a null element
     * becomes an empty string; an empty array leaves the list empty.
     */
    final void copyJsonToList(JSONArray array, List list) {
        list.clear();
        for (int i = 0; i <= array.length() - 1; i++) {
            list.add(array.optString(i));
        }
    }

    /**
     * Uses the decor view's window token, so it works whichever view has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    private Animator.AnimatorListener createAnimatorListener(View hide, boolean nullOnEnd) {
        return new HideAnimationListener(this, nullOnEnd, hide);
    }

    /**
     * An empty or null image URI does nothing. Otherwise the image starts at the tapped image's
     * position and scale and grows to full screen in 400 ms, while the page container fades to 60%
     * and shrinks to 92%. The image loader is set up on first use.
     */
    final void animateCadPopover(String imageUri, IntPair intPair, Point point) {
        if (imageUri != null && imageUri.length() > 0) {
            AppUtils.markCarouselAnimating();
            imagePopoverView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

            // The image loader is initialised with a default configuration the first time a
            // popover needs it.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getAppContext()).build();
                ImageLoader.getInstance().init(config);
            }
            ImageLoader.getInstance().displayImage(imageUri, zoomImage);
            zoomImage.setSize(intPair);

            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            Configuration configuration = getResources().getConfiguration();

            // The header height is the part of the screen above the page container; the offsets
            // below are measured from it.
            float headerHeight = AppUtils.getScreenHeight() - pageStack.getContainer().getHeight();
            float screenWidth = AppUtils.getScreenWidth();
            float screenHeight = AppUtils.getScreenHeight();

            // start from the tapped image's position and size, then grow to full screen
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait example: screen 1000x2000, container 1800 tall (header 200), tap at y
                // 900, image 400 high and 500 wide: translation = 700 - (900 - 200) = 0 and scale
                // = 1 - 500/1000 = 0.5.
                zoomTranslationY = (point.y - headerHeight) - ((screenHeight - headerHeight) / 2 - intPair.first / 2);
                zoomScale = (1 - ((screenWidth - intPair.second) / screenWidth));
            } else {
                zoomTranslationY = point.y + headerHeight + 65.0f;
                // In landscape the scale compares the image height (first) with the height below
                // the header, and the offset adds the header height plus a fixed 65 pixels to the
                // tap's y.
                zoomScale = (1 - (((screenHeight - headerHeight) - intPair.first) / (screenHeight - headerHeight)));
            }

            zoomImage.setTranslationY(zoomTranslationY);
            zoomImage.setScaleX(zoomScale);
            zoomImage.setScaleY(zoomScale);

            Animator.AnimatorListener null_and_hide = createAnimatorListener(imagePopoverView, false);
            zoomImage.animate().setInterpolator(interpolator)
                    .setDuration(400)
                    .translationY(0)
                    .scaleX(1)
                    .scaleY(1)
                    .setListener(null_and_hide);

            pageStack.getContainer().animate().setInterpolator(interpolator)
                    .setDuration(400)
                    .alpha(0.6f)
                    .scaleX(0.92f)
                    .scaleY(0.92f)
                    .setListener(null);
        }
    }

    /**
     * Only acts while the popover is visible: the zoom is reset to minimum, then the image
     * animates back to the start pose saved when it opened while the page returns to full size and
     * opacity; the end listener hides the popover.
     */
    public void closeImagePopover(float dX, float dY) {
        if (isImagePopoverVisible()) {
            AppUtils.markCarouselAnimating();
            closeButton.setVisibility(View.GONE);

            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            zoomImage.getAttacher().setScale(zoomImage.getAttacher().getMinimumScale(), 0f, 0f, true);
            Animator.AnimatorListener null_and_hide = createAnimatorListener(imagePopoverView, true);
            zoomImage.animate().setInterpolator(interpolator)
                    .setDuration(400)
                    .translationY(zoomTranslationY)
                    .scaleX(zoomScale)
                    .scaleY(zoomScale)
                    .setListener(null_and_hide);

            pageStack.getContainer().animate().setInterpolator(interpolator)
                    .setDuration(400)
                    .alpha(1f)
                    .scaleX(1)
                    .scaleY(1)
                    .setListener(null);
        }
    }

    final void showContentLimit() {
        showContentLimitPopover(getString(R.string.content_limit_message));
    }

    /**
     * Builds and shows the popover only when none is up, so a second call while it shows changes
     * nothing, not even the message.
     */
    final void showContentLimitPopover(String message) {
        if (contentLimitPopover == null) {
            contentLimitPopover = new PopoverManager();
            ScrollView content = (ScrollView) getCurrentActivity().getLayoutInflater()
                    .inflate(R.layout.content_limit_message, null);
            // removes brackets, quotes and separators from the message text
            ((TextView) content.findViewById(R.id.content_limit_message))
                    .setText(message.replaceAll("[|\"|,[\\\\$|,|;|']|]", "").replace("[", "").replace("]", ""));
            // The popover is created under its tag first, so the lookup by the same tag just below
            // finds it.
            contentLimitPopover.createPopover((ViewGroup) findViewById(R.id.main_frame), "content limit reached");
            ViewGroup popover = (ViewGroup) findViewById(R.id.main_frame)
                    .findViewWithTag("content limit reached");
            contentLimitPopover.slideInPopover();
            contentLimitPopover.setCurrentPopover("content limit reached");
            PopoverManager.addPopoverView(popover.getWidth(), popover, content);
        }
    }

    final void refreshMorePage() {
        // The fragment's items are collected only when paging is re-enabled, which nothing does: the panel on show is the page.
        if (getCurrentPanel() instanceof MorePageView) {
            ((MorePageView) getCurrentPanel()).refreshMorePage();
        }
    }

    /**
     * BlackScreenHandler receives the result of starting the session.
     */
    final void startSession() {
        ServerRequests.startSession(new BlackScreenHandler(MainActivity.this));
    }

    /**
     * Unlike pushPage alone, opening a page also checks the network and refreshes user info,
     * contact data and the current order, whose count CartCountHandler takes.
     */
    final void openPage(Carousel carousel) {
        NetworkUtil.checkNetwork();
        pushPage(carousel);
        fetchUserInfo();
        ServerRequests.openContactUs();
        ServerRequests.fetchCurrentOrder(new CartCountHandler(this));
    }

    /**
     * The address is put in a geo query with the app's name in parentheses as the label, and the
     * intent is limited to the Google Maps app; nothing happens when that app is not installed.
     */
    final void openMap(String mapUrl) {
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(mapUrl + "(Example Supply)"));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    final void onChangePageIntent(Intent intent) { handleChangePageIntent(intent); }

    /**
     * Back is handled by the first match in priority order: queued popovers (terms first), the
     * terms popover, the content limit popover, order pad overlays, the shipping breakdown, and
     * finally, when no carousel animation runs, the image popover or a step back in the page
     * stack. The activity's own back runs only when the page stack could not go back.
     */
    final void handleBackNavigation(boolean checkValidity, boolean callSuper) {
        VisibilityHelper visibility = RibbonController2.visibility;
        boolean handled = false;
        // The ribbon's visibility helper is turned off before any branch runs.
        visibility.setVisible(false);
        if (popoverQueue.getPending().size() > 0) {
            if (hasTermsPopover()) {
                dismissTermsPopover();
                if (PopoverManager.popoverView != null) {
                    PopoverManager.popoverView.requestFocus();
                }
            } else {
                popoverQueue.dismissActive();
                // After the active queued popover is dismissed the session is set up again.
                ServerRequests.initSession();
            }

        } else if (hasTermsPopover()) {
            dismissTermsPopover();
        } else if (contentLimitPopover != null) {
            dismissContentLimit();
        } else if (getCurrentPanel() instanceof BraviVexPanel && getCurrentActivity().findViewById(R.id.secondaryToolset) != null) {
            ((BraviVexPanel)getCurrentPanel()).getToolsetPanel().hideSecondaryToolset();
        } else if (getCurrentPanel() instanceof BraviVexPanel && (getCurrentActivity().findViewById(R.id.popover_view) != null ||
                findViewById(R.id.transparentOverlay) != null || (findViewById(R.id.po_header_edit_view) != null &&
                findViewById(R.id.po_header_edit_view).getVisibility() == View.VISIBLE))) {
            // Inside the order pad's overlays the spec selection popover closes first; the undo
            // popup or preferences are dismissed only when no transparent overlay is showing.
            if (findViewById(R.id.main_frame).findViewWithTag("order line spec selection") != null) {
                ((BraviVexPanel) getCurrentPanel()).closeSpecSelection(true);
            } else if (findViewById(R.id.transparentOverlay) == null) {
                if (findViewById(R.id.po_header_edit_view) != null && findViewById(R.id.po_header_edit_view).getVisibility() == View.VISIBLE) {
                    ((BraviVexPanel) getCurrentPanel()).dismissUndoPopup();
                } else {
                    ((BraviVexPanel) getCurrentPanel()).getPreferencesController().dismiss();
                }
            }
        } else if (findViewById(R.id.shipping_charges_breakdown_top_container) != null) {
            ShippingChargesBreakdown.Companion.hideBreakdownTop();
        } else if (AppUtils.isCarouselAnimating() == false) {
            if (pageStack != null) {
                if (isImagePopoverVisible() == false) {
                    handled = pageStack.goBack();
                    hideKeyboard();
                } else {
                    closeImagePopover(0, 0);
                    handled = true;
                }
            }
            if (!handled) {
                super.onBackPressed();
            }
        }
        // Only the hardware back (checkValidity false, callSuper true) is logged; onBackRequested
        // passes checkValidity true and is not logged.
        if (!checkValidity) {
            if (callSuper) {
                AnalyticsEvents.navigateBack("native android back navigation");
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation(false, true);
    }

    public void onBackRequested() {
        handleBackNavigation(true, true);
    }

    /**
     * The title guard keeps a second tap from pushing the page on show again, and nothing is
     * pushed before a page stack exists.
     */
    public void orderHistoryButtonPressed(View view) {
        if (!"Order History".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(orderHistoryPage());
        }
    }

    public void materialCertsPageButtonPressed(View view) {
        if (!"Material Certificates".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(materialCertsPage());
        }
    }

    private Carousel orderHistoryPage() {
        return containerCarousel("Order History", "CNTNR_orderhistory");
    }

    public Carousel orderPage() {
        return containerCarousel("Order", "CNTNR_bravivex");
    }

    public Carousel sharedOrderPage() {
        return containerCarousel("Order", "CNTNR_orderpadfromsavedorder");
    }

    public Carousel relatedProductsPage(NarrowToBroadData data) {
        return containerCarouselWithData("Related products", "CNTNR_narrowtobroad", data);
    }

    /**
     * A light haptic tap is given before the related products page opens.
     */
    public void openRelatedProducts(NarrowToBroadData data) {
        TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP);
        pushPage(relatedProductsPage(data));
    }

    /**
     * The search page keeps the links listed by a product page or product details page; any other
     * page data, or none, gives an empty list.
     */
    private Carousel searchPage(String searchTerms, PageData pageData) {
        ArrayList<DynamicPageLinkData> misaNiaLinks = new ArrayList<>();
        if (pageData != null) {
            if (pageData instanceof ProductPageData) {
                misaNiaLinks = ((ProductPageData) pageData).getMisaNiaLinks();
            } else if (pageData instanceof ProductDetails) {
                misaNiaLinks = ((ProductDetails) pageData).getMisaNiaLinks();
            }
        }
        return carouselOf(searchPreviewLink(searchTerms, misaNiaLinks));
    }


    /**
     * The search terms are URL-encoded with AppUtils.urlEncode and appended to the container
     * request; the link's title is always "Search Results".
     */
    public static DynamicPageLinkData searchPreviewLink(String searchTerms, ArrayList<DynamicPageLinkData> containSortDeselectLinks) {
        String encodedSearchTerms = AppUtils.urlEncode(searchTerms);
        String searchPreviewLink = "/webparts/content/mcmasterapp/mobilecontainerpagedata.aspx?request=CNTNR_searchpreview_" + encodedSearchTerms;
        return new DynamicPageLinkData(searchPreviewLink, "Search Results", "", containSortDeselectLinks);
    }

    public static DynamicPageLinkData buildLink(String searchTerms, ArrayList<DynamicPageLinkData> containSortDeselectLinks) {
        return searchPreviewLink(searchTerms, containSortDeselectLinks);
    }

    public static DynamicPageLinkData contactUsLink() {
        return new DynamicPageLinkData("/webparts/mcmasterapp/mobilecontainerpagedata.aspx?request=CNTNR_contactus", "Contact Us");
    }

    public static DynamicPageLinkData termsAndConditionsLink() {
        return new DynamicPageLinkData("/webparts/mcmasterapp/mobilecontainerpagedata.aspx?request=CNTNR_termsandconditions", "Terms and Conditions");
    }

    /**
     * Away from Home with a page stack, the home page is pushed; without a page stack and with
     * nothing loading, a session is started; on Home nothing happens.
     */
    public void onHomeAction() {
        if (!"Home".equals(getCurrentTitle()) && pageStack != null) {
            goHome();
        } else if (pageStack == null && !pageLoading) {
            startSession();
        }
    }

    public void goHome() {
        pushPage(homePage());
    }

    public void onMoreAction() {
        if (!"More".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(morePage());
        } else if (pageStack == null && !pageLoading) {
            startSession();
        }
    }

    /**
     * When "Order" is on show, the current panel is cast to BraviVexPanel, stored as pendingPad
     * and told it was reselected; otherwise the order page is pushed, even before any page stack
     * exists.
     */
    public void onOrderAction() {
        if ("Order".equals(getCurrentTitle())) {
            BraviVexPanel braviVex = (BraviVexPanel) getCurrentPanel();
            pendingPad = braviVex;
            if (braviVex != null) {
                braviVex.onReselected();
            }
        } else if (!"Order".equals(getCurrentTitle())) {
            pushPage(orderPage());
        }
    }

    public void savedOrdersButtonPressed(View view) {
        if (!"Saved Orders".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(savedOrdersPage());
        }
    }

    public void recentlySavedCollectionsButtonPressed(View view) {
        pushPage(recentlySavedPage());
    }

    public void recentlyOrderedCollectionsButtonPressed(View view) {
        pushPage(recentlyOrderedPage());
    }

    public void mostFrequentPreviouslyOrderedButtonPressed(View view) {
        pushPage(mostFrequentPage());
    }

    /**
     * The user's lists changed (a list copied, created or removed): a Lists panel on show fetches
     * its page again.
     */
    public void refreshCollections(Runnable onRefreshed, UndoNotificationSource source) {
        // The callback runs whether or not the panel on show is a lists panel.
        PanelController panel = getCurrentPanel();
        if (panel instanceof CollectionsCallback) {
            ((CollectionsCallback) panel).onChanged();
        }
        if (onRefreshed != null) {
            onRefreshed.run();
        }
    }

    /**
     * From any other page this opens previously ordered Lists; pressing it again while on Lists
     * opens the spec selection version.
     */
    public void onListsPressed(View view, CollectionsSource source) {
        if (!"Lists".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(previouslyOrderedPage());
        } else if ("Lists".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(previouslyOrderedSpecPage());
        }
    }

    private Carousel materialCertsPage() {
        return containerCarousel("Material Certificates", "CNTNR_materialcerts");
    }

    private Carousel contactUsPage() {
        return carouselOf(contactUsLink());
    }

    public void contactUsButtonPressed(View view) {
        if (!"Contact Us".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(contactUsPage());
        }
    }

    public void settingsPageButtonPressed(View view) {
        if (!"Settings".equals(getCurrentTitle()) && pageStack != null) {
            pushPage(settingsPage());
        }
    }

    private Carousel savedOrdersPage() {
        return containerCarousel("Saved Orders", "CNTNR_saved");
    }

    private Carousel mostFrequentPage() { return containerCarousel("Lists", "CNTNR_mostfrequentpreviouslyordered"); }

    private Carousel previouslyOrderedPage() {
        return containerCarousel("Lists", "CNTNR_previouslyordered");
    }

    private Carousel previouslyOrderedSpecPage() {
        return containerCarousel("Lists", "CNTNR_previouslyorderedspecselection");
    }

    private Carousel recentlyOrderedPage() {
        return containerCarousel("Lists", "CNTNR_collectionsrecentlyordered");
    }

    private Carousel recentlySavedPage() {
        return containerCarousel("Lists", "CNTNR_collectionsrecentlysaved");
    }

    private Carousel settingsPage() { return containerCarousel("Settings", "CNTNR_settingspage"); }

    /**
     * When no branch is known yet, user info and contact data are fetched before the More page is
     * built.
     */
    private Carousel morePage() {

        if (BranchDirectory.getCurrentBranch() == null) {
            fetchUserInfo();
            ServerRequests.openContactUs();
        }

        return containerCarousel("More", "CNTNR_more");
    }

    private Carousel sharedListPage(String tag) {

        return containerCarousel("Shared List", tag);
    }

    public void launchLoginController(View theView) {
        openAuthentication(null, null);
    }

    private void openSearch(String input, Boolean delayed) {
        openSearchWithProducts(input, delayed, null);
    }

    public void openEmptySearch() {
        openSearch("", false);
    }

    public void openDynamicPage(String pageTitle, PageData pageData) {
        openSearchWithProducts("", false, pageData);
    }

    /**
     * With a page stack, the search page is pushed unless a carousel animation is running; without
     * one, a session starts unless something is loading. The delayed flag is not read here.
     */
    private void openSearchWithProducts(String input, Boolean delayed, PageData pageData) {
        if (pageStack != null) {
            if (!AppUtils.isCarouselAnimating()){
                pushPage(searchPage(input, pageData));
            }
        } else if (!pageLoading) {
            startSession();
        }
    }

    /**
     * A universal link the server resolved to a page of the app opens that page.
     */
    final void openDestination(ItemModel.Destination destination, boolean hasPageStack) {
        openPage(carouselOf(new DynamicPageLinkData(destination.getType(), destination.getUrl(), destination.getName())));
    }

    public void openDynamicLink(DynamicPageLinkData dynamicPageLinkData) {
        pushPage(carouselOf(dynamicPageLinkData));
    }

    /**
     * Parses the non-null entries into links, makes the first one the banner and hands all of
     * them, banner first, to the order pad. They are applied only if that pad is still the panel
     * on show: at once when running, or stored for onResume when paused. An empty array or a parse
     * error lands in the catch, which sets AppUtils.enabledFlag back to true.
     */
    public void applyBraviVexLinks(JSONArray jsonLinks, BraviVexPanel braviVex) {
        try {
            ArrayList<DynamicPageLinkData> tmpLinks = new ArrayList<>();

            for (int i = 0; i < jsonLinks.length(); i++) {
                if (!jsonLinks.isNull(i)) {
                    tmpLinks.add(new DynamicPageLinkData(jsonLinks.getJSONObject(i)));
                }
            }

            ArrayList<DynamicPageLinkData> filteredLinks = new ArrayList<>();

            // The filtered list ends up holding the same links in the same order, with the banner
            // link at index 0.
            DynamicPageLinkData bannerLink = tmpLinks.get(0);
            for (int i = 0; i < tmpLinks.size(); i++) {
                if (i == 0) {
                    filteredLinks.add(bannerLink);
                } else {
                    filteredLinks.add(tmpLinks.get(i));
                }
            }

            if (getCurrentPanel().equals(braviVex)) {
                if (!paused) {
                    AppUtils.enabledFlag = false;
                    braviVex.showDynamicLinks(bannerLink, filteredLinks);
                } else {
                    // apply the links once the activity resumes
                    pendingPanelRestore = true;
                    pendingLink = bannerLink;
                    pendingLinks = filteredLinks;
                    pendingPad = braviVex;
                }

            }
        } catch (Exception ignored) {
            AppUtils.enabledFlag = true;
        }

    }

    /**
     * Same parsing as applyBraviVexLinks, but the links always go straight to the listener; an
     * empty array or a parse error means the listener is never called.
     */
    public void parsePageLinks(JSONArray jsonLinks, PageContainerListener listener) {
        try {
            ArrayList<DynamicPageLinkData> tmpLinks = new ArrayList<>();


            for (int i = 0; i < jsonLinks.length(); i++) {
                if (!jsonLinks.isNull(i)) {
                    tmpLinks.add(new DynamicPageLinkData(jsonLinks.getJSONObject(i)));
                }
            }

            ArrayList<DynamicPageLinkData> filteredLinks = new ArrayList<>();

            DynamicPageLinkData headerLink = tmpLinks.get(0);
            for (int i = 0; i < tmpLinks.size(); i++) {
                if (i == 0) {
                    filteredLinks.add(headerLink);
                } else {
                    filteredLinks.add(tmpLinks.get(i));
                }
            }
            listener.showDynamicPage(headerLink, filteredLinks);
        } catch (Exception ignored) {
        }
    }

    /**
     * Walks page stack, current page, current fragment, controller, page loader and page, and
     * returns null as soon as any step is null.
     */
    public PanelController getCurrentPanel() {
        if (!(pageStack == null || pageStack.getCurrentPage() == null || pageStack.getCurrentPage().getCurrentFragment() == null)
            && !(pageStack.getCurrentPage().getCurrentFragment().controller == null || pageStack.getCurrentPage().getCurrentFragment().controller.getPageLoader() == null)
            && !(pageStack.getCurrentPage().getCurrentFragment().controller.getPageLoader().getPage() == null)) {
            return pageStack.getCurrentPage().getCurrentFragment().controller.getPageLoader().getPage();
        }
        return null;
    }

    public static void setLoginData(LoginData data) {
        userInfo = data;
    }

    public static void saveLoginData(LoginData data) {
        setLoginData(data);
    }

    public static LoginData getLoginData() {
        return userInfo;
    }

    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * Unlike getCurrentPanel, when the fragment has no page loader this falls back to the panel at
     * index 1 of its page list.
     */
    public PanelController findCurrentPanel() {
        if (pageStack != null && pageStack.getCurrentPage() != null && pageStack.getCurrentPage().getCurrentFragment() != null) {
            ContainerFragment frag = pageStack.getCurrentPage().getCurrentFragment();
            if (frag.controller.getPageLoader() != null) {
                return frag.controller.getPageLoader().getPage();
            } else if (frag.controller.getPageList().getPanels() != null) {
                return (PanelController) frag.controller.getPageList().getPanels().get(1);
            }
        }
        return null;
    }

    /**
     * The dialog has "OK", handled by NoOpDialogClickListener, and "Settings", handled by
     * SettingsDialogListener.
     */
    final AlertDialog getNoInternetDialog() {
        if (noInternetDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            builder.setTitle("No Internet Connection").setMessage("Please connect to the internet to use the app");
            noInternetDialog = builder.create();
            noInternetDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new NoOpDialogClickListener(this));
            noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Settings", new SettingsDialogListener(this));
        }
        return noInternetDialog;
    }

    public void morePageLogInPressed(View view) {
        launchLoginController(view);
        AnalyticsEvents.showLogin("page header");
    }

    public void openCreateLoginPage() {
        openAuthentication(AuthScreen.CREATE_LOGIN, null);
    }

    /**
     * The authentication presenter is created only when the stored auth state is not the
     * Authenticated code as a string; either way, an order pad on show has its views' focus turned
     * off so the popover keeps focus.
     */
    private void openAuthentication(AuthScreen toScreen, String partType) {
        String authState = LoginData.getAuthState();
        String authenticated = Integer.toString(AuthState.Authenticated.getCode());
        if (authState == null || !authState.equals(authenticated)) {
            new AuthenticationPresenter(toScreen, partType, null, "more menu");
        }
        if (getCurrentPanel() instanceof BraviVexPanel) {
            disableFocusViews();
        }
    }

    /**
     * Every view that collectChildViews finds under the order pad's content view is made
     * unfocusable.
     */
    public void disableFocusViews() {
        if (getCurrentPanel() instanceof BraviVexPanel) {
            List<View> descendants = collectChildViews(((BraviVexPanel)getCurrentPanel()).getContentView2());
            for (int i = 0; i < descendants.size(); i++) {
                descendants.get(i).setFocusable(false);
            }
        }
    }

    /**
     * Reverses disableFocusViews: every view becomes focusable again, and edit texts and the
     * content view itself also become focusable in touch mode.
     */
    public void enableFocusViews() {
        if (getCurrentPanel() instanceof BraviVexPanel) {
            List<View> descendants = collectChildViews(((BraviVexPanel) getCurrentPanel()).getContentView2());
            for (int i = 0; i < descendants.size(); i++) {
                if (descendants.get(i) instanceof EditText || descendants.get(i).equals(((BraviVexPanel) getCurrentPanel()).getContentView2())) {
                    descendants.get(i).setFocusableInTouchMode(true);
                }
                descendants.get(i).setFocusable(true);
            }
        }
    }

    /**
     * Unlike focusViews, this applies whatever panel is on show.
     */
    public void unfocusViews(ScrollView scrollView) {
        List<View> descendants = collectChildViews(scrollView);
        for (int i = 0; i < descendants.size(); i++) {
            descendants.get(i).setFocusable(false);
        }
    }

    public void focusViews(ScrollView scrollView) {
        if (getCurrentPanel() instanceof BraviVexPanel) {
            List<View> descendants = collectChildViews(scrollView);
            for (int i = 0; i < descendants.size(); i++) {
                if (descendants.get(i) instanceof EditText || descendants.get(i).equals(((BraviVexPanel) getCurrentPanel()).getContentView2())) {
                    descendants.get(i).setFocusableInTouchMode(true);
                }
                descendants.get(i).setFocusable(true);
            }
        }
    }

    /**
     * A plain view returns a list holding just itself; a view group returns its children's
     * subtrees, so a group with no children returns an empty list.
     */
    private List<View> collectChildViews(View view) {
        if (!(view instanceof ViewGroup)) {
            List<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            return viewArrayList;
        }
        List<View> resultList = new ArrayList<>();
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            List<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            viewArrayList.addAll(collectChildViews(child));
            resultList.addAll(viewArrayList);
        }
        return resultList;
    }


    /**
     * The dialog cannot be cancelled, and its buttons are created with no listener; the terms link
     * and ButtonsShowListener are each given the dialog.
     */
    public void showTermsAcceptDialog() {
        termsShown = true;

        LayoutInflater layoutInflater = getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.order_pad_accept_terms_message, null);
        TextView TAndCLink = (TextView)layout.findViewById(R.id.TnC_link);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Terms and Conditions");
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setPositiveButton("Cancel", null);
        builder.setNegativeButton("Accept", null);
        final AlertDialog dialog = builder.create();

        TAndCLink.setOnClickListener(new TermsAcceptClickListener(this, dialog));

        dialog.setOnShowListener(new ButtonsShowListener(this, dialog));
        dialog.show();
    }

    /**
     * A cancel button, and a stamp of the display time, appear only for an optional update with a
     * URL. The other button reads "Update" when there is a URL and the alert is not informational,
     * else "OK". For example forceUpdate true with a URL shows "Update" alone; informOnly true
     * shows "OK" alone.
     */
    final void showUpdateAlert(String message, String updateUrl, String title, Boolean forceUpdate, Boolean informOnly) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (!forceUpdate && !informOnly && updateUrl != null && updateUrl.length() > 0) {
            builder.setPositiveButton("Cancel", null);
            saveDisplayTime();
        }
        if (!informOnly && updateUrl != null && updateUrl.length() > 0) {
            builder.setNegativeButton("Update", null);
        } else {
            builder.setNegativeButton("OK", null);
        }
        AlertDialog dialog = builder.create();
        AnalyticsEvents.showUpgradeMessage();
        // The buttons were created with no listener; the show listener receives the dialog
        // together with the update URL and flags.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, informOnly, updateUrl, forceUpdate));
        dialog.show();
    }

    /**
     * Only one terms popover is built at a time; its content comes from the terms page through a
     * PopoverController.
     */
    final void showTermsPopover(TermsPage termsPage) {
        if (termsPopover == null) {
            termsPopover = new PopoverManager();
            termsPopover.createPopover((ViewGroup) findViewById(R.id.main_frame), "Terms and Conditions");
            termsPopover.slideInPopover();
            termsPopover.setCurrentPopover("Terms and Conditions");
            new PopoverController(termsPage).createPopover();
        }
    }

    /**
     * On an order pad whose accept dialog has already been shown, the dialog appears again; the
     * popover is then dismissed and the field is cleared so it can be built again.
     */
    final void dismissTermsPopover() {
        if (termsPopover != null) {
            if ((getCurrentPanel() instanceof BraviVexPanel) && (termsShown == true)) {
                showTermsAcceptDialog();
            }
            termsPopover.dismissPopover("Terms and Conditions", false);
            termsPopover = null;
        }
    }

    final void dismissContentLimit() {
        if (contentLimitPopover != null) {
            contentLimitPopover.dismissPopover("content limit reached", false);
            contentLimitPopover = null;
        }
    }

    /**
     * The host and version banner is shown for any base URL other than the one written here; the
     * version is the string saved in onCreate.
     */
    private void showEnvTracker() {
        if (!AppUtils.getBaseUrl().equals("https://www.examplesupply.example")) {
            TextView EnvTracker = findViewById(R.id.EnvTracker);
            EnvTracker.setText("Host: " + AppUtils.getBaseUrl() + " Version: " + AppUtils.getSavedValue());
            EnvTracker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The link must be a ContainerPageLinkData, since both branches cast it. "reset password"
     * opens authentication and "shared collection" opens the shared list named by its part number.
     * Other links from the order pad go round through a changePageAction broadcast, while other
     * links from elsewhere open directly.
     */
    final void openLink(TextSource link, boolean fromBraviVex) {

        if (fromBraviVex) {
            ContainerPageLinkData link_ = (ContainerPageLinkData) link;
            if (link_.primaryText().equals("reset password")) {
                openAuthentication(AuthScreen.RESET_PASSWORD, link_.getPartNumber());
            } else if (link_.getLinkName().toLowerCase().equals("shared collection")) {
                openPage(sharedListPage(link_.getPartNumber()));
            } else {
                ArrayList<ContainerPageLinkData> links = new RotatingList();
                links.add(link_);
                Intent changePageIntent = new Intent("changePageAction");
                changePageIntent.putExtra("linkTyp", ContainerPageLinkData.class.toString());
                changePageIntent.putExtra("linkText", links);
                changePageIntent.putExtra("linkPosition", 0);
                BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(changePageIntent);
            }
        } else {
            ContainerPageLinkData link_ = (ContainerPageLinkData) link;
            if (link_.primaryText().equals("reset password")) {
                // Outside the order pad, a password reset first puts the home page underneath the
                // authentication screen.
                openPage(homePage());
                openAuthentication(AuthScreen.RESET_PASSWORD, link_.getPartNumber());
            } else if (link_.getLinkName().toLowerCase().equals("shared collection")) {
                openPage(sharedListPage(link_.getPartNumber()));
            } else {
                openPage(carouselOf(link));
            }
        }
    }


    /**
     * Opens any URL in whichever app handles ACTION_VIEW for it.
     */
    final void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * On a vertical carousel page, the panel on show (unless it is an order detail page) is first
     * scrolled by its content height; the carousel then moves to the next item with animation, the
     * ribbon collapses, and the new panel scrolls to its top.
     */
    private void scrollCarouselForward() {
        PagerController controller = pageStack.getCurrentPage();
        if (controller instanceof CarouselPage) {
            View view = ((CarouselPage)controller).getView();
            if (view instanceof VerticalCarouselView) {
                ViewPager carousel = (VerticalCarouselView)view;
                PanelController panelController = getCurrentPanel();
                if (panelController != null && !(panelController instanceof OrderDetailPage)) {
                    panelController.getScrollableView().scrollBy(0, panelController.getContentHeight());
                }
                carousel.setCurrentItem(carousel.getCurrentItem()+1, true);
                ribbon.animateToggle(false);
                PanelController panelController2 = getCurrentPanel();
                if (panelController2 != null) {
                    panelController2.scrollToTop();
                }
            }
        }
    }

    /**
     * Same as scrolling forward but one item back, without scrolling the old panel first.
     */
    private void scrollCarouselBack() {
        PagerController controller = pageStack.getCurrentPage();
        if (controller instanceof CarouselPage) {
            View view = ((CarouselPage)controller).getView();
            if (view instanceof VerticalCarouselView) {
                ViewPager carousel = (VerticalCarouselView)view;
                carousel.setCurrentItem(carousel.getCurrentItem()-1, true);
                ribbon.animateToggle(false);

                PanelController panelController = getCurrentPanel();
                if (panelController != null) {
                    panelController.scrollToTop();
                }
            }
        }
    }

    public void onNextPageTapped() {
        scrollCarouselForward();
        // Logged after the scroll, so the tag recorded is the new page's tag.
        AnalyticsEvents.nextCarousel("page header", null, pageStack.getCurrentPage().getCurrentTag());
    }

    public void onPreviousPageTapped() {
        scrollCarouselBack();
        AnalyticsEvents.previousCarousel("page header", null, pageStack.getCurrentPage().getCurrentTag());
    }

    @Override
    public void onPrevious() {
        AnalyticsEvents.previousOrderDetail("ribbon");
        scrollCarouselBack();
    }

    @Override
    public void onNext() {
        // Goes to the order page.
        onOrderAction();
    }

    @Override
    public void onFocus() {
        // Moves the carousel forward and logs it as the next order detail.
        AnalyticsEvents.nextOrderDetail("ribbon");
        scrollCarouselForward();
    }

    /**
     * On a FenriNo panel this scrolls to its previous item; on any other panel it does nothing.
     */
    @Override
    public void onJump() {
        PanelController panelBase = findCurrentPanel();

        if (panelBase instanceof FenriNoFragment) {
            ((FenriNoFragment)panelBase).scrollToPreviousItem();
        }
    }

    /**
     * On a FenriNo panel this scrolls to its next item; on any other panel it does nothing.
     */
    @Override
    public void onSearch() {
        PanelController panelBase = findCurrentPanel();

        if (panelBase instanceof FenriNoFragment) {
            ((FenriNoFragment)panelBase).scrollToNextItem();
        }
    }

    @Override
    public void onKey() {
        // Acts as the More button.
        onMoreAction();
    }

    @Override
    public void onEnter() {
        // Acts as the Home button.
        onHomeAction();
    }

    @Override
    public void onBack() {
        // The content helper is reset before an empty search page opens.
        ContentConfig.helper.resetState();
        openEmptySearch();
    }

    @Override
    public void onLoad() {
        // Runs the same back handling as the hardware back, but without logging it.
        onBackRequested();
    }

    @SuppressLint("HandlerLeak")
    public void requestAccountData() {
        ServerRequests.fetchAccountData(new AccountDataHandler(this));
    }

    /**
     * For a successful download: if downloads are not allowed the file is offered through the
     * share sheet; a zero-byte file while a document retrieval is in progress is retried; anything
     * else is opened in a viewer. The cursor is always closed at the end.
     */
    final void onDownloadComplete(Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(query);

        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

            if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String mimeString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                String totalSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                DownloadHelper downloadHelper = AppState.downloads;
                File downloadedFile = downloadHelper.getDownloadFile(uriString, mimeString);
                // The file is exposed through the app's FileProvider authority so other apps can
                // read it under the granted read permission.
                Uri fileUri =  FileProvider.getUriForFile(getAppContext().getApplicationContext(), "com.drabetia.drabetia_carr_app.fileprovider", downloadedFile);

                if (!downloadHelper.isDownloadAllowed()) {
                    ShareController shareController = new ShareController();
                    String fileName = downloadHelper.guessFileName2(uriString, "", mimeString);
                    // The share title is the file name without its last extension, for example
                    // "invoice.pdf" gives "invoice".
                    shareController.share(new ShareContent().withFile(fileUri, fileName, fileName.substring(0, fileName.lastIndexOf(".")), mimeString));
                } else if (totalSize.equals("0") && !OrderDocuments.prefs.getPdfId().equals("")) {
                    // an empty document means the server was not ready yet; retry a limited number of times
                    OrderDetailPreferences prefs = OrderDocuments.prefs;
                    String token = prefs.getPdfId();
                    String region = prefs.getOrderId();
                    String userId = prefs.getDocType();

                    // The line sequence field holds the wait given to the retry thread, and the
                    // page number field holds how many retries have run.
                    int timeout = prefs.getPageLineSequence();
                    int retryCount = prefs.getPageNumber();

                    // Retries stop once retryCount reaches prefs.getMaxRetries(). The retry state
                    // is then wiped, so a later empty download is not retried again.
                    if (retryCount < prefs.getMaxRetries()) {
                        Thread thread = new DocumentRetrievalThread(this, retryCount, token, region, userId, timeout);
                        thread.start();
                    } else {
                        clearOrderDocState();
                        Toast.makeText(getCurrentActivity(), "We're sorry, we are having a problem retrieving your order document.", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // A real download ends the retrieval, so its retry state is wiped before the
                    // viewer opens.
                    clearOrderDocState();
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(fileUri, mimeString);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent1);
                    } catch (Exception e) {
                        // When no app can open the file, a toast is shown on the UI thread
                        // instead.
                        getCurrentActivity().runOnUiThread(new NoPdfReaderToast(this));
                    }
                }
            }
        }
        cursor.close();
    }

    public RibbonController2 getRibbon() {
        return ribbon;
    }

    public void hideRibbon() {
        // Collapses the ribbon with no delay.
        ribbon.animateVisibilityDelayed(false, 0L);
    }

    public String getCurrentTitle() {
        // An empty string before the first page is pushed, so none of the title comparisons match
        // then.
        return pageStack != null ? pageStack.getCurrentTitle() : "";
    }

    /**
     * Builds the page stack on the main frame on first use, pushes the page, switches the keyboard
     * to pan mode and starts it hidden, and hides the word suggestions view.
     */
    public void pushPage(Carousel carousel) {
        if (pageStack == null) {
            pageStack = new HistoryPageStack((ViewGroup)findViewById(R.id.main_frame));
        }
        pageStack.pushPage(carousel);
        MainActivity.getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        MainActivity.getCurrentActivity().findViewById(R.id.word_suggestions_view).setVisibility(View.GONE);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    // Other names callers use for the three statics above.
    public static Activity getActivity() {
        return getCurrentActivity();
    }

    public static Activity getInstance() {
        return getCurrentActivity();
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Activity current() {
        return getCurrentActivity();
    }

    public static Context getActivityContext() {
        return getCurrentActivity();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context appContext() {
        return getAppContext();
    }

    public static Resources appResources() {
        return getAppResources();
    }

    /**
     * Another name for getCurrentPanel.
     */
    public PanelController getCurrentPage() {
        return getCurrentPanel();
    }

    /**
     * Re-reads the order from the server; CartCountHandler stores its line count and updates the
     * ribbon badge.
     */
    final void refreshProductCount() {
        ServerRequests.fetchCurrentOrder(new CartCountHandler(this));
    }

    /**
     * Hides the dropdown banner at once, as its end animation does.
     */
    final void hideNotification() {
        // The dropdown view is made invisible, not gone, so it keeps its place in the layout.
        findViewById(R.id.GenericNotif).setVisibility(View.INVISIBLE);
    }

    public final void logout() {
        try {
            // Clears cookies with the same flag as onCreate; PageRefreshHandler receives the
            // result.
            ServerRequests.logoutOrClearCookies(new PageRefreshHandler(this), true);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The start failed (BackgroundHandler). Offline, checkNetwork's notice says why; otherwise the
     * server refused the start, and an alert says the app could not load (the ribbon's Home starts
     * the session again).
     */
    final void showLoadError() {
        // The alert only appears when checkNetwork returns true.
        if (NetworkUtil.checkNetwork()) {
            new AlertDialog.Builder(this).setTitle("Unable to Load")
                    .setMessage("We're sorry, we are having a problem loading the app. Please try again later.")
                    .setNeutralButton("OK", new NoOpDialogClickListener(this)).show();
        }
    }

    /**
     * The section that a terms broadcast without a page loads quietly: the terms and conditions,
     * the only section that broadcast is sent for (the order pad's accept dialog).
     */
    public static TextSource getCurrentSection() {
        return termsAndConditionsLink();
    }

    /**
     * An order document's retry could not run: the retrieval ends, its state cleared so a later
     * empty download is not taken for it (the caller shows the toast).
     */
    final void showDocumentError() {
        clearOrderDocState();
    }

    /** Opens the shell's panel over the page on show: the ribbon, expanded (hideRibbon's counterpart). */
    public void openPanel() {
        // Expands the ribbon with no delay.
        ribbon.animateVisibilityDelayed(true, 0L);
    }

    /** Refreshes the shell over the page on show: the ribbon comes back expanded, as a collapse may have left it. */
    public void refresh() {
        ribbon.show();
    }

    // The checkout preferences popover's forms.

    /**
     * While a form's save is under way its fields take no focus, so the keyboard stays down
     * (focusViews gives it back if the save fails).
     */
    public void adjustForKeyboard(ScrollView scrollView) {
        unfocusViews(scrollView);
    }

    /**
     * The screen keeps its orientation while a form is open; closing the popover releases it.
     */
    public void lockOrientation() {
        // Locks the screen to its current orientation.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * A form opening in the popover: its fields are the ones that take focus.
     */
    public void pinScroll(ScrollView scrollView) {
        focusViews(scrollView);
    }

    /**
     * The order pad behind an open form takes no focus, so the form keeps it.
     */
    public void refreshPad() {
        disableFocusViews();
    }

    public void hideFormOverlay() {
        disableFocusViews();
    }

    /**
     * Releases the order pad's lock (disableFocusViews): its views take focus again.
     */
    public void clearScrollLock() {
        enableFocusViews();
    }

    // ----- combine with order ("combineWithOrder"): its loading view and its note's UNDO -----

    /** The combine's loading view: the progress wheel of the page it started from. */
    private View orderLoadingView;

    /** The page on screen, where a combine starts: its loading view shows there. */
    final View getLoadingOrigin() {
        // The scrollable view of the panel on show, or null when no panel is loaded.
        return getCurrentPanel() != null ? getCurrentPanel().getScrollableView() : null;
    }

    /**
     * Shows the progress wheel of origin's page while the current order with the combined lines
     * loads; setOrderLoading(false, false) hides it.
     */
    final void launchLoadingView(View origin) {
        // The progress wheel is looked up in the parent of the scrollable view; a null origin, or
        // one without a parent view, leaves no wheel to show, but pageLoading is still set.
        View page = origin != null && origin.getParent() instanceof View ? (View) origin.getParent() : null;
        orderLoadingView = page != null ? page.findViewById(R.id.PageProgressWheel) : null;
        if (orderLoadingView != null) {
            // over the page's content, which was added after it
            orderLoadingView.bringToFront();
        }
        // Shows the wheel and marks the page as loading, which blocks session starts from home,
        // more and search.
        setOrderLoading(true, true);
    }

    /** The combine's loading state: its wheel shown or hidden, and pageLoading. */
    final void setOrderLoading(boolean loading, boolean pageLoading) {
        // With no wheel found, only pageLoading changes.
        if (orderLoadingView != null) {
            orderLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        this.pageLoading = pageLoading;
    }

    /**
     * The current order has loaded with the combined lines (their sequences in lineSeqs): the
     * loading view goes and the note offers to take the combine back.
     */
    final void openOrderLines(String savedOrderId, String lastUpdate, String savedUpdateSeq, String lineSeqs, String orderId, Integer lineCount) {
        // The loading state ends before the note shows; the six values go to
        // showOrderDeletedNotification by position, so savedOrderId fills delimatedLines, lineSeqs
        // fills deletedOrderName, lineCount fills undoQuantity, and so on.
        setOrderLoading(false, false);
        showOrderDeletedNotification(savedOrderId, lastUpdate, savedUpdateSeq, lineSeqs, orderId, lineCount);
    }

    /** UNDO on the combine's note: the combined lines (lineSeqs) leave the current order. */
    final void hideItemRow(String orderId, String lastUpdate, String lineSeqs) {
        // RemoveLinesErrorHandler, also used by sendOrderRequest, receives the result of the line
        // deletion.
        ServerRequests.deleteOrderLine(orderId, lineSeqs, new RemoveLinesErrorHandler(this));
    }

    /** The combine's note went without UNDO: the combined saved order is deleted. */
    final void showNotification(String savedOrderId, String savedUpdateSeq, String orderId) {
        // DeleteOrderErrorHandler receives the result of deleting the saved order.
        ServerRequests.deleteSavedOrder(savedOrderId, savedUpdateSeq, orderId, new DeleteOrderErrorHandler(this));
    }
}
