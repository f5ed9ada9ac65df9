/*
 * Routes broadcast intents to MainActivity by action string. Each case reads its extras with
 * explicit defaults and then calls one or a few activity methods, often after hiding the keyboard.
 * Some cases share state with the activity, such as reconnectTask, lastDisplayTime and
 * configChanging. Others start server requests whose handlers receive this receiver. An action
 * matching no case does nothing.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;

import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoAdapter;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import app.login.LoginData;
import browser.BrowserFallback;
import browser.CustomTabHelper;
import app.container.PanelController;
import app.flow.IntPair;
import app.navigation.NavAction;
import navigation.RibbonSettings;
import app.network.NetworkReconnectTask;
import app.network.NetworkUtil;
import app.network.ServerRequests;
import app.orderdetail.OrderDetailPage;
import app.page.TermsPage;
import app.ui.AppUtils;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;
    MainActivityReceiver(MainActivity activity) { this.activity = activity; }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so a missing action becomes the
        // empty string, which matches no case.
        if (action == null) action = "";
        switch (action)
        {
            case "pageChanged":
                // The static FenriNoFragment.pageVisible flag is set, and later the keyboard
                // hidden, on every page change, whichever panel is on top.
                FenriNoFragment.pageVisible = true;
                PanelController topVC = activity.getCurrentPanel();
                // Ribbon animation is skipped while a BraviVexPanel or OrderDetailPage is on top,
                // and also when the activity has no ribbon.
                if(!((topVC instanceof BraviVexPanel)||(topVC instanceof OrderDetailPage)))
                {
                    if(activity.ribbon != null)
                    {
                        boolean showBackButton = intent.getBooleanExtra("pageChangedBackButton", true);
                        // Without these extras the back button is requested and the transition
                        // lasts 650 ms; the same duration drives both the back button and the
                        // collapse.
                        int transitionTime = intent.getIntExtra("pageChangedTransitionDuration", 650);

                        // The back button animates in only when it is requested and the SDK is
                        // newer than P (API 28). On P or earlier, or when it is not requested, it
                        // animates out.
                        if (showBackButton && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                        {
                            activity.ribbon.animateButtonIn(NavAction.BACK, transitionTime);
                        }
                        else
                        {
                            activity.ribbon.animateButtonOut(NavAction.BACK, transitionTime);
                        }

                        // A pinned ribbon keeps its state; an unpinned one collapses.
                        if(!RibbonSettings.Companion.isPinned())
                        {
                            activity.ribbon.animateCollapseWithDuration(transitionTime);
                        }
                    }

                }
                activity.hideKeyboard();
                // Titles are compared case-insensitively by lowercasing both sides. On Order
                // History or Settings, a login status that is present and not "4" opens the login
                // controller; a null title or null status leaves the page as it is.
                if(activity.getCurrentTitle() != null && (activity.getCurrentTitle().toLowerCase().equals("Order History".toLowerCase()) || activity.getCurrentTitle().toLowerCase().equals("Settings".toLowerCase())))
                {
                    if(LoginData.getLoginStatus() != null && !LoginData.getLoginStatus().equals("4"))
                    {
                        activity.launchLoginController(null);
                    }
                }
                break;
            case "changePageAction":
                AppUtils.markCarouselAnimating();
                activity.onChangePageIntent(intent);
                break;
            case "CAD image clicked":
                String cadImageUrl = intent.getStringExtra("cadImageUrl");
                int imageHeight = intent.getIntExtra("imageHeight", 0);
                int imageWidth = intent.getIntExtra("imageWidth", 0);
                int imageCurrentX = intent.getIntExtra("imageCurrentX", 0);
                int imageCurrentY = intent.getIntExtra("imageCurrentY", 0);
                Point finalImageLocation = new Point(imageCurrentX, imageCurrentY);

                // Missing size or position extras default to 0. IntPair takes the height first and
                // then the width, and the point is built from the current x and y.
                activity.animateCadPopover(cadImageUrl, new IntPair(imageHeight, imageWidth), finalImageLocation);
                break;
            case "pageUp":
                activity.pageStack.goBack();
                break;
            case "display terms and conditions alert":
                activity.showTermsAcceptDialog();
                break;
            case "termsandconditions":
                // A broadcast without a TermsPage extra, such as the one TermsAcceptClickListener
                // sends, quietly reloads the current section; a broadcast with data shows it in
                // the terms popover.
                TermsPage data = (TermsPage) intent.getSerializableExtra("data");
                if (data == null)
                    FenriNoAdapter.loadSectionQuietly(MainActivity.getCurrentSection());
                else
                    activity.showTermsPopover(data);
                break;
            case "continue browsing terms and conditions":
                activity.dismissTermsPopover();
                break;
            case "continue browsing authentication":
                activity.clearPopovers();
                break;
            case "updateRibbonTallyBadge":
                // A missing count defaults to 0 and a missing button extra gives a null NavAction;
                // both are passed to navigateTo unchanged.
                int updatedTallyCnt = intent.getIntExtra("updateRibbonTallyCount", 0);
                NavAction tallyAction = (NavAction) intent.getSerializableExtra("updateRibbonTallyButton");
                activity.navigateTo(updatedTallyCnt, tallyAction);
                break;
            case "itemAddedAction":
                // In this case and the next two, the image URL is the empty string when itemImg is
                // absent, while the message may be null; the keyboard is hidden before the
                // notification appears.
                String imageUrl = "";
                if(intent.hasExtra("itemImg"))
                {
                    imageUrl = intent.getStringExtra("itemImg");
                }
                String itemAddedMsg = intent.getStringExtra("itemAddedMsg");
                activity.hideKeyboard();
                activity.showItemAddedNotification(imageUrl, itemAddedMsg);
                break;
            case "itemDeletedAction":
                String imageDeleteUrl = "";
                if(intent.hasExtra("itemImg"))
                {
                    imageDeleteUrl = intent.getStringExtra("itemImg");
                }
                String itemDeletedMsg = intent.getStringExtra("itemDeletedMsg");
                activity.hideKeyboard();
                activity.showDeletedNotification(imageDeleteUrl, itemDeletedMsg);
                break;
            case "itemUpdatedAction":
                String imageUpdateUrl = "";
                if(intent.hasExtra("itemImg"))
                {
                    imageUpdateUrl = intent.getStringExtra("itemImg");
                }
                String itemUpdatedMsg = intent.getStringExtra("itemUpdatedMsg");
                activity.hideKeyboard();
                activity.showQuantityNotification(imageUpdateUrl, itemUpdatedMsg);
                break;
            case "orderSavedAction":
                activity.hideKeyboard();
                // Each of the four extras is passed as a String and is null when absent.
                activity.showSavedOrderNotification(intent.getStringExtra("savedPOEid"), intent.getStringExtra("savedOrderLineCnt"), intent.getStringExtra("savedProjectionId"), intent.getStringExtra("orderNotSavedMsg"));
                break;
            case "combineWithOrder":
                String combinedOrderId = intent.getStringExtra("combinedWithOrderProjectionId");
                String bulkDeleteLines = intent.getStringExtra("bulkDeleteLines");
                String savedUpdateSeq = intent.getStringExtra("savedUpdateSeq");
                Integer numberOfSavedLines = intent.getIntExtra("numberOfSavedLines", 0);
                activity.hideKeyboard();
                // The current-order fetch starts before the loading view launches.
                // ProductLookupHandler receives this receiver along with bulkDeleteLines, the
                // combined order id, savedUpdateSeq and the saved line count, which defaults to 0.
                ServerRequests.fetchCurrentOrder(new ProductLookupHandler(this, bulkDeleteLines, combinedOrderId, savedUpdateSeq, numberOfSavedLines));

                activity.launchLoadingView(activity.getLoadingOrigin());
                break;
            case "reorder":
                String itemId = intent.getStringExtra("reorderWithExtra");
                activity.hideKeyboard();
                activity.showOrderAddedNotification(itemId);
                break;
            case "dismissKeyboard":
                activity.hideKeyboard();
                break;
            case "updateRequired":
                String updateMessage = intent.getStringExtra("updateMsg");
                String updateURL = intent.getStringExtra("updateUrl");
                String updateMessageTitle = intent.getStringExtra("updateMsgTitle");
                Boolean updateForceInd = intent.getBooleanExtra("updateForceInd", false);
                Boolean osUpdateInd = intent.getBooleanExtra("osUpdateInd",false);
                int daysUntilNag = intent.getIntExtra("daysUntilNag", 7);
                // Missing extras give the title "Please Update", an unforced prompt and a nag
                // interval of 7 days.
                String adjustedUpdateTitle = (updateMessageTitle != null) ? updateMessageTitle : "Please Update";

                // a forced update, or no earlier prompt, always shows; otherwise wait the nag interval
                if ((activity.lastDisplayTime <= 0) || (updateForceInd))
                {
                    activity.showUpdateAlert(updateMessage, updateURL, adjustedUpdateTitle, updateForceInd,osUpdateInd);
                }
                else
                {
                    // daysUntilNag is widened to long before multiplying so the product cannot
                    // overflow int: 30 days gives 2,592,000,000 ms, above int's maximum. With the
                    // default 7 days the interval is 604,800,000 ms, and the alert shows only once
                    // the current time passes lastDisplayTime plus that interval.
                    long minTimeBetweenNagsMilli = (long) daysUntilNag * 24 * 60 * 60 * 1000;
                    if (activity.currentTimeMillis() > (activity.lastDisplayTime + minTimeBetweenNagsMilli))
                    {
                        activity.showUpdateAlert(updateMessage, updateURL, adjustedUpdateTitle, updateForceInd,osUpdateInd);
                    }
                }
                break;
            case "logout":
                activity.logout();
                break;
            case "track link clicked":
                String trackLinkUrl = intent.getStringExtra("trackLinkUrl");
                // A missing or empty URL does nothing; otherwise the link goes out as a plain
                // ACTION_VIEW intent, unlike tax help, which opens in a Custom Tab.
                if (trackLinkUrl != null && trackLinkUrl.length() > 0) {
                    Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(trackLinkUrl));
                    activity.startActivity(browserIntent);
                }
                break;
            case "show tax help":
                String taxUrl = intent.getStringExtra("taxUrl");
                // Tax help opens in a Custom Tab on the current activity through CustomTabHelper,
                // with a new BrowserFallback passed along.
                if (taxUrl != null && taxUrl.length() > 0) {
                    androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
                    CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, android.net.Uri.parse(taxUrl), new BrowserFallback());
                }
                break;
            case "launchMap":
                String streetAddress = intent.getStringExtra("street address");
                activity.openMap(streetAddress);
                break;
            case "order line spec selection":
                // topVC was declared in the pageChanged case; a declaration in a switch block
                // stays in scope for later cases but is not assigned there, so it must be assigned
                // again here.
                topVC = activity.getCurrentPanel();
                if(topVC instanceof BraviVexPanel)
                {
                    ((BraviVexPanel) topVC).closeSpecSelection(false);
                }

                break;
            case "launch create login popover":
                activity.openCreateLoginPage();
                break;
            case "successful authentication":
                activity.refreshPageContent();
                break;
            case "productCountUpdated":
                activity.refreshProductCount();
                break;
            case "productCountUpdatedWithValue":
                int newLineCount = intent.getIntExtra("newLineCountValue", 0);
                activity.navigateWithActionId(newLineCount);
                break;
            case "orderNotification":
                activity.showOrderNotification();
                break;
            case "refresh visitor display data":
                activity.refreshMorePage();
                break;
            case "reload visitor data":
                activity.refreshPageContent();
                activity.pageStack.refreshCurrent();
                break;
            case "network connection reestablished":
                // Clearing reconnectTask lets the next no-network broadcast start a fresh
                // reconnect task.
                activity.reconnectTask = null;
                //If we were previously unable to initialize connections, do so now.
                if(NetworkUtil.isNetworkConnected() && !ServerRequests.isInitialized())
                {
                    activity.startSession();
                }
                break;
            case "no network connection":
                AlertDialog dialog = activity.getNoInternetDialog();
                // show is skipped when the dialog returned by getNoInternetDialog is already
                // showing.
                if (!dialog.isShowing())
                {
                    dialog.show();
                }

                //start background thread to see if the connection has been restored
                if (activity.reconnectTask == null)
                {
                    // A task starts only while reconnectTask is null, so repeated no-network
                    // broadcasts share one task until the reconnect case clears it. It runs on the
                    // thread pool executor with the ConnectivityManager, rather than on
                    // AsyncTask's default serial executor, where it would wait behind other tasks.
                    activity.reconnectTask = new NetworkReconnectTask();
                    ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    activity.reconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, connectivityManager);
                }
                break;
            case "reload cookies required":
                // All WebView cookies are removed before the server request starts. Any exception
                // thrown while starting that request is caught and ignored, so the local removal
                // still stands.
                CookieManager.getInstance().removeAllCookie();
                try
                {
                    ServerRequests.logoutOrClearCookies(new DeferredRefreshHandler(this), false);
                }
                catch(Exception e)
                {
                }

                break;
            case "scrollStateIdle":
                if(activity.ribbon != null)
                {
                    boolean scrollStateIdleAnimateInvisible = intent.getBooleanExtra("scrollStateIdleAnimateInvisible", false);
                    boolean scrollStateIdleFlipPrimary = intent.getBooleanExtra("scrollStateIdleFlipPrimary", false);
                    // Both flags default to false. flipPrimary forces a collapse; otherwise the
                    // ribbon toggles, with the animateInvisible flag passed through.
                    if(scrollStateIdleFlipPrimary)
                    {
                        activity.ribbon.animateCollapse();
                    }
                    else
                    {
                        activity.ribbon.animateToggle(scrollStateIdleAnimateInvisible);
                    }
                }
                break;
            case "carouselAnimationsComplete":
                // When configChanging is set, the configuration is handled here, after carousel
                // animations finish, using the activity's current configuration.
                if(activity.configChanging)
                {
                    activity.handleConfigChange(activity.getResources().getConfiguration());
                }
                break;
            case "content limit reached":
                activity.showContentLimit();
                break;
            case "content limit dismiss":
                activity.dismissContentLimit();
                break;
            case "initCrspndnc":
                activity.handleCorrespondence(intent);
                break;
            case "follow similar products link":
                String url = intent.getStringExtra("similar products url");
                activity.handleUri(android.net.Uri.parse(url), true);
                break;
            case "authentication required broadcast":
                activity.launchLoginController(null);
                break;
            case "authentication popover dismissed":
                // When the login popover closes on Order History, Saved Orders or Settings with a
                // login status that is present and not "4", the activity goes back. This list adds
                // Saved Orders to the one checked on page change.
                if(activity.getCurrentTitle() != null && (activity.getCurrentTitle().toLowerCase().equals("Order History".toLowerCase()) || activity.getCurrentTitle().toLowerCase().equals("Saved Orders".toLowerCase()) || activity.getCurrentTitle().toLowerCase().equals("Settings".toLowerCase())))
                {
                    if(LoginData.getLoginStatus() != null && !LoginData.getLoginStatus().equals("4"))
                    {
                        activity.onBackPressed();
                    }
                }
                break;
        }
    }
}
