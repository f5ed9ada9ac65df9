package app.network;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.parsers.CollectionsSummaryTaskFactory;
import app.api.parsers.ProductArrayTaskFactory;
import app.belrator.BelraTorParseTaskFactory;
import app.flow.TextSource;
import app.authentication.VisitorLoginTaskFactory;
import app.login.LoginData;
import app.network.parsing.AccountParseTaskFactory;
import app.network.parsing.CartParseTaskFactory;
import app.network.parsing.CatalogParseTaskFactory;
import app.network.parsing.ClaimParseTaskFactory;
import app.network.parsing.CollectionResponseTaskFactory;
import app.network.parsing.ConfigParseTaskFactory;
import app.network.parsing.DetailParseTaskFactory;
import app.network.parsing.EntityParseTaskFactory;
import app.network.parsing.FormParseTaskFactory;
import app.network.parsing.InventoryParseTaskFactory;
import app.network.parsing.ItemResponseTaskFactory;
import app.network.parsing.LookupResponseTaskFactory;
import app.network.parsing.LookupTaskFactory;
import app.network.parsing.ModelResponseTaskFactory;
import app.network.parsing.OrderParseTaskFactory;
import app.network.parsing.OrderResponseTaskFactory;
import app.network.parsing.OrdersResponseTaskFactory;
import app.network.parsing.PageTaskFactory;
import app.network.parsing.ParseTaskFactory;
import app.network.parsing.PriceParseTaskFactory;
import app.network.parsing.SavedOrdersParseTaskFactory;
import app.network.parsing.SettingsResponseTaskFactory;
import app.network.parsing.SimpleResponseTaskFactory;
import app.network.parsing.ShippingParseTaskFactory;
import app.network.parsing.StockParseTaskFactory;
import app.network.parsing.WebCcResponseTaskFactory;
import app.order.PaymentAction;
import app.product.QueryStringBuilder;
import app.ui.AppUtils;
import checkout.PaymentValue;
import filter.FilterLink;

/**
 * Every request the app sends to the shop's server: each builds its URL under the base URL, hands
 * it to the ApiClient queue with the parse task for its reply, and the reply reaches the handler
 * given. The session chain (initialize, start session, token authorization) also lives here.
 */
public class ServerRequests {
    private static final String PAGES = "/webparts/content/supplierapp/";
    private static final String ACTIVITY = "/webparts/activity/supplierapp/";
    private static final String PAGE_DATA = "mobilecontainerpagedata.aspx";

    /** The one HTTP engine; RetryHandler resends through it. */
    public static ApiClient requester;
    /** True once the server has sent the device's screen capabilities. */
    public static boolean initialized = false;
    /** True while the session belongs to a signed-in account. */
    public static boolean signedIn = false;
    public static boolean lineCountRequestPending = false;
    public static boolean deliveryNotificationEditJson = false;
    public static Integer deliveryEstimatesId;

    private static boolean authenticated = false;
    private static int placeOrderButtonWidth;
    private static int placeOrderButtonHeight;
    private static int pixelDensity;

    private static ApiClient client() {
        createSpecCache();
        return requester;
    }

    /** Builds the ApiClient (and with it the response cache) the first time it is needed. */
    public static void createSpecCache() {
        if (requester == null) {
            requester = new ApiClient();
        }
    }

    private static String url(String folder, String page, Object... pairs) {
        Uri.Builder builder = Uri.parse(AppUtils.getBaseUrl() + folder + page).buildUpon();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.appendQueryParameter(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        return builder.build().toString();
    }

    private static Map params(Object... pairs) {
        Map map = new LinkedHashMap();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    private static Integer get(String url, ResponseHandler handler, ParseTaskFactory factory, CacheMode cacheMode) {
        return client().fetchCached(url, handler, factory, cacheMode);
    }

    private static Integer post(String url, ResponseHandler handler, ParseTaskFactory factory, Object... pairs) {
        return client().fetchWithHeaders(url, handler, factory, false, CacheMode.NONE, params(pairs));
    }

    private static String linkJson(FilterLink link) {
        return link != null ? link.toJsonString() : "{}";
    }

    private static String linkName(FilterLink link) {
        try {
            return new JSONObject(linkJson(link)).optString("linkName", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The page a link names: its own url when it has one, else the page data for its name. */
    private static String pageUrl(FilterLink link, Object... pairs) {
        if (link != null && link.getUrl() != null && !link.getUrl().isEmpty()) {
            Uri.Builder builder = Uri.parse(AppUtils.getBaseUrl() + link.getUrl()).buildUpon();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                builder.appendQueryParameter(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
            }
            return builder.build().toString();
        }
        Object[] all = new Object[pairs.length + 4];
        all[0] = "request";
        all[1] = linkName(link);
        all[2] = "link";
        all[3] = linkJson(link);
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        return url(PAGES, PAGE_DATA, all);
    }

    /**
     * The pairs ApiClient adds to the query of every queued request: the device and the screen
     * capabilities the server sent.
     */
    public static ArrayList getSummaryParams() {
        ArrayList list = new ArrayList();
        list.add(new androidx.core.util.Pair("device", AppUtils.getDeviceName()));
        list.add(new androidx.core.util.Pair("pxlDnsty", String.valueOf(pixelDensity)));
        list.add(new androidx.core.util.Pair("wdthCap", String.valueOf(placeOrderButtonWidth)));
        list.add(new androidx.core.util.Pair("hgtCap", String.valueOf(placeOrderButtonHeight)));
        return list;
    }

    public static void cancelRequest(Integer requestId) {
        if (requestId != null) {
            client().cancelRequest(requestId);
        }
    }

    public static Integer getDeliveryEstimatesId() {
        return deliveryEstimatesId;
    }

    // ----- session chain -----

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Asks the server for the device's screen capabilities; a fresh start (force) also asks whether
     * this app version must be upgraded. These requests skip the queue, which waits for them.
     */
    public static void initialize(ResponseHandler handler, boolean force) throws URISyntaxException, IOException {
        URI address = new URI(url(ACTIVITY, "mobileinitialize.aspx", "device", AppUtils.getDeviceName(), "scrnWdth", AppUtils.getScreenWidth(), "scrnHgt", AppUtils.getScreenHeight()));
        client().sendGet(address.toString(), new FallbackResponseHandler(handler));
        if (force) {
            initialized = false;
            client().sendGet(url(ACTIVITY, "mobileappversion.aspx", "appVer", AppUtils.getSavedValue(), "osVer", Build.VERSION.RELEASE), new UpgradeHandler());
        }
    }

    /** Sends the new screen size after a configuration change; the reply carries the new caps. */
    public static void initDeviceCap(ResponseHandler handler) {
        client().sendGet(url(ACTIVITY, "mobileinitialize.aspx", "device", AppUtils.getDeviceName(), "scrnWdth", AppUtils.getScreenWidth(), "scrnHgt", AppUtils.getScreenHeight()), new FallbackResponseHandler(handler));
    }

    public static void setPlaceOrderButtonWidth(int width) {
        placeOrderButtonWidth = width;
    }

    public static void setPlaceOrderButtonHeight(int height) {
        placeOrderButtonHeight = height;
    }

    public static void setPixelDensity(int density) {
        pixelDensity = density;
    }

    /** The screen capabilities are known: queued requests may go once the session is up. */
    public static void initScreenCap() {
        if (placeOrderButtonWidth > 0 || placeOrderButtonHeight > 0) {
            initialized = true;
        }
    }

    public static void setSuccessLogin(boolean success) {
        signedIn = success;
    }

    /** Starts the server session; the reply holds device metadata and the login state. */
    public static void startSession(ResponseHandler handler) {
        client().sendGet(url(ACTIVITY, "mobilestartsession.aspx", "device", AppUtils.getDeviceName()), new DeviceMetadataHandler(handler));
    }

    /** Reads the login state from a session reply, then tells the delegate how it went. */
    public static void checkLoginAndNotify(ResponseHandler delegate, Message msg) {
        if (msg.what == 1 && msg.obj instanceof String) {
            try {
                new LoginData(new JSONObject((String) msg.obj));
                signedIn = "4".equals(LoginData.getLoginState());
            } catch (Exception e) {
                // A reply without login data leaves the state as it was.
            }
        }
        if (delegate == null) {
            return;
        }
        if (msg.what == 1) {
            delegate.onSuccess(msg);
        } else {
            delegate.onError(msg);
        }
    }

    public static void initSession() {
        startSession(new DefaultResultHandler());
    }

    public static boolean isAuthenticated() {
        return authenticated && AppUtils.parseCookies().get("cat") != null && !"".equals(AppUtils.parseCookies().get("cat"));
    }

    /** Token authorization, run on the main thread; the queue drains from its handler. */
    public static void authenticate(ResponseHandler handler) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(handler));
    }

    public static void startTokenAuth(ResponseHandler handler) {
        client().sendGet(url(ACTIVITY, "tokenauthorization.aspx", "device", AppUtils.getDeviceName()), new TokenAuthHandler(handler));
    }

    /**
     * Resends a request that the server turned back, once the token has been renewed. The task runs
     * on the main thread, where the handlers of the token request are made.
     */
    public static void runRequest(String url, Object requestBody, CacheMode cacheMode, ResponseHandler handler, ParseTaskFactory factory, boolean removeOnComplete, boolean batchMode, boolean secure, boolean cacheable, Map headers, boolean retryOnFailure) {
        new Handler(Looper.getMainLooper()).post(new ApiRequestTask(removeOnComplete, secure, url, handler, factory, cacheable, cacheMode, requestBody, batchMode, headers, retryOnFailure));
    }

    /** Called when the session chain fails: the next request starts it again. */
    public static void restartOrientation() {
        initialized = false;
        authenticated = false;
    }

    /**
     * Starts over: with clearAll every cookie is dropped first and the app starts afresh;
     * otherwise only the server's initialization runs again (new version cookies).
     */
    public static void logoutOrClearCookies(ResponseHandler handler, boolean clearAll) throws URISyntaxException, IOException {
        if (clearAll) {
            authenticated = false;
            CookieManager.getInstance().removeAllCookies(new ResultCallback(handler));
        } else {
            initialize(handler, false);
        }
    }

    /** Once the cookies are gone: a fresh start. */
    public static void initData(ResponseHandler handler) throws URISyntaxException, IOException {
        AppUtils.flushCookies();
        initialize(handler, true);
    }

    /** The visitor's id, from the session cookie the server set. */
    public static Object getVisitorId() {
        return AppUtils.getVstrExtRep();
    }

    public static void setCrashlyticsIds() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("visitorId", getVisitorId().toString());
        crashlytics.setCustomKey("browseId", AppUtils.getBid());
    }

    public static Integer clearProdDataProtection(ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileauthenticationstate.aspx"), handler, null);
    }

    // ----- account and settings -----

    public static Integer fetchUserInfo(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileuserinfo.aspx"), handler, new SettingsResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchAccountData(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileaccountdata.aspx"), handler, null, CacheMode.NONE);
    }

    public static Integer fetchSettings(Object section, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilesettings.aspx", "section", section == null ? "" : section), handler, new CartParseTaskFactory(), CacheMode.NONE);
    }

    public static Integer verifyPassword(String password, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileverifypassword.aspx"), handler, new CartParseTaskFactory(), "password", password);
    }

    public static Integer updateEmail(String currentEmail, String newEmail, String password, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileupdateemail.aspx"), handler, new CartParseTaskFactory(), "currentEmail", currentEmail, "newEmail", newEmail, "password", password);
    }

    public static Integer updatePassword(String password, String jsonWebToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileupdatepassword.aspx"), handler, new CartParseTaskFactory(), "newPassword", password, "token", jsonWebToken);
    }

    public static Integer updatePasswordWithCurrent(String oldPassword, String newPassword, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileupdatepassword.aspx"), handler, new CartParseTaskFactory(), "currentPassword", oldPassword, "newPassword", newPassword);
    }

    public static Integer request2svOn(String email, String jsonWebToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiletwostep.aspx"), handler, new CartParseTaskFactory(), "action", "on", "email", email, "token", jsonWebToken);
    }

    public static Integer request2svOff(String jsonWebToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiletwostep.aspx"), handler, new CartParseTaskFactory(), "action", "off", "token", jsonWebToken);
    }

    public static Integer add2svEmail(String email, String code, String jsonWebToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiletwostep.aspx"), handler, new CartParseTaskFactory(), "action", "add", "email", email, "code", code, "token", jsonWebToken);
    }

    public static Integer remove2svEmail(String email, String jsonWebToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiletwostep.aspx"), handler, new CartParseTaskFactory(), "action", "remove", "email", email, "token", jsonWebToken);
    }

    public static Integer remoteLogout(boolean thisDevice, String browser, String deviceType, String city, String region, String country, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileremotelogout.aspx"), handler, new CartParseTaskFactory(), "thisDevice", thisDevice, "browser", browser, "deviceType", deviceType, "city", city, "region", region, "country", country);
    }

    public static Integer subscribeToNotification(String deviceToken, String type, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilenotifications.aspx"), handler, new ModelResponseTaskFactory(), "action", "subscribe", "token", deviceToken, "type", type);
    }

    public static Integer unsubscribeFromNotification(String deviceToken, String type, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilenotifications.aspx"), handler, new ModelResponseTaskFactory(), "action", "unsubscribe", "token", deviceToken, "type", type);
    }

    public static Integer recordDeviceId(String deviceToken, String option, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiledeviceid.aspx"), handler != null ? handler : new IdleHandler(), null, "action", "record", "token", deviceToken, "option", option);
    }

    public static Integer removeDeviceId(String deviceToken, String option, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiledeviceid.aspx"), handler != null ? handler : new IdleHandler(), null, "action", "remove", "token", deviceToken, "option", option);
    }

    public static Integer requestOrderNotification() {
        return post(url(ACTIVITY, "mobileordernotification.aspx"), new IdleHandler(), null);
    }

    public static Integer getGeoData(ResponseHandler handler) {
        return get(url(PAGES, "mobilegeodata.aspx"), handler, null, CacheMode.STABLE);
    }

    public static Integer getWordSuggestion(ResponseHandler handler) {
        return get(url(PAGES, "mobilewordsuggestions.aspx"), handler, new ConfigParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer fetchFeatureToggle(ResponseHandler handler) {
        return get(url(PAGES, "mobilefeaturetoggles.aspx"), handler, null, CacheMode.NONE);
    }

    public static Integer fetchTeach(ResponseHandler handler) {
        return get(url(PAGES, "mobileteach.aspx"), handler, null, CacheMode.NONE);
    }

    public static Integer fetchMaterialCerts(ResponseHandler handler) {
        return get(url(PAGES, "mobilematerialcerts.aspx"), handler, new BelraTorParseTaskFactory(), CacheMode.STABLE);
    }

    /** The user's branch: its id becomes the branch shown on Contact Us. */
    public static Integer fetchBranchData() {
        return get(url(ACTIVITY, "mobilebranch.aspx"), new BrIdResponseHandler(), null, CacheMode.NONE);
    }

    /** Loads the branch directory that Contact Us shows. */
    public static Integer openContactUs() {
        return get(url(PAGES, PAGE_DATA, "request", "CNTNR_contactus"), new EventResponseHandler(), new PageTaskFactory(true), CacheMode.STABLE);
    }

    public static Integer translateUrl(Uri uri, ResponseHandler handler) {
        return get(url(PAGES, "mobiletranslateurl.aspx", "url", uri), handler, new ItemResponseTaskFactory(), CacheMode.NONE);
    }

    // ----- catalog pages and search -----

    public static Integer fetchPage(TextSource link, ResponseHandler handler) {
        return get(AppUtils.getBaseUrl() + link.label(), handler, new PageTaskFactory(false), CacheMode.STABLE);
    }

    public static Integer openPage(FilterLink link, ResponseHandler handler) {
        if (link != null && "bravivex".equals(link.getType())) {
            return fetchCurrentOrder(handler);
        }
        // Order history and saved orders are no catalog pages: their lists come from their own requests.
        if (link != null && "orderhistory".equals(link.getType())) {
            return fetchOrderSummaries(handler);
        }
        if (link != null && "saved".equals(link.getType())) {
            return fetchSavedOrders(handler);
        }
        return get(pageUrl(link), handler, new PageTaskFactory(false), CacheMode.STABLE);
    }

    public static Integer openPageWithFilters(FilterLink link, ResponseHandler handler, String filters, String imageFilters, String groupFilters, String searchText, String sort) {
        return get(url(PAGES, "mobileproductcollections.aspx", "request", linkName(link), "link", linkJson(link), "filters", filters, "imageFilters", imageFilters, "grpUsrInps", groupFilters, "searchText", searchText, "sort", sort), handler, new CollectionResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer openPageWithParams(FilterLink link, ResponseHandler handler, String savedAction, String combinedAction) {
        return get(pageUrl(link, "savedAction", savedAction, "combinedAction", combinedAction), handler, new LookupResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchSpecSearch(FilterLink link, ResponseHandler handler) {
        return get(url(PAGES, "mobilespecsearch.aspx", "link", linkJson(link)), handler, new ShippingParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer fetchPartNumberSearch(FilterLink priceList, String partNumber, ResponseHandler handler) {
        return get(url(PAGES, PAGE_DATA, "request", "PARTNUMBER_" + partNumber, "link", linkJson(priceList)), handler, new PageTaskFactory(false), CacheMode.STABLE);
    }

    public static Integer fetchSurfacedProducts(String link, String query, List properties, String title, ResponseHandler handler) {
        return get(url(PAGES, "mobilesurfacedproducts.aspx", "link", link, "query", query, "props", new JSONArray(properties).toString(), "title", title), handler, new DetailParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer fetchSearchPreview(String searchText, ResponseHandler handler) {
        return get(url(PAGES, PAGE_DATA, "request", "SEARCHPREVIEW_" + searchText), handler, new PageTaskFactory(false), CacheMode.STABLE);
    }

    public static Integer searchSuggest(String query, ResponseHandler handler) {
        return get(url(PAGES, "mobilesearchsuggest.aspx", "query", query), handler, new ConfigParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer sendIndustrialInfo(List specValues, ResponseHandler handler) {
        JSONArray valueIds = new JSONArray();
        for (Object value : specValues) {
            valueIds.put(((app.industrial.QueryRef) value).getQueryId());
        }
        return get(url(PAGES, "mobileindustrialinfo.aspx", "attrValIds", valueIds.toString()), handler, new InventoryParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer fetchIndustrialInfoCount(app.industrial.SharedAttrValIds query, ResponseHandler handler) {
        return get(url(PAGES, "mobileindustrialinfocount.aspx", "attrId", query.getAttributeId(), "attrValIds", new JSONArray(query.getAttrValIds()).toString()), handler, new StockParseTaskFactory(), CacheMode.STABLE);
    }

    public static Integer fetchCollectionsSummary(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilecollectionssummary.aspx"), handler, new CollectionsSummaryTaskFactory(), CacheMode.NONE);
    }

    // ----- the current order -----

    public static Integer fetchCurrentOrder(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorder.aspx"), handler, new LookupTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchLineCount(ResponseHandler handler) {
        lineCountRequestPending = true;
        return get(url(ACTIVITY, "mobilelinecount.aspx"), handler, null, CacheMode.NONE);
    }

    public static Integer addPartToOrder(String partNumber, String quantity, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileaddtoorder.aspx"), handler, new LookupTaskFactory(), "partNumber", partNumber, "quantity", quantity);
    }

    public static Integer openOrdering(QueryStringBuilder request, Object dataSource, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileaddtoorder.aspx"), handler, new LookupTaskFactory(), "partNumber", request.getPartNumber(), "quantity", request.getQuantity());
    }

    public static Integer addLinesFromSummary(Object orderId, Object lineNumber, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileaddlinesfromorder.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "lineNumber", lineNumber);
    }

    public static Integer addLinesFromSummaryCopy(Object orderId, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileaddlinesfromorder.aspx"), handler, new LookupTaskFactory(), "orderId", orderId);
    }

    public static Integer sendOrderRequest(String orderKey, String orderLines, String orderName, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileorderrequest.aspx"), handler, new AccountParseTaskFactory(), "orderKey", orderKey, "lines", orderLines, "name", orderName);
    }

    public static Integer placeOrderWithTerms(String cmr, String branchCode, String ucid, String sapid, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileplaceorder.aspx"), handler, null, "cartId", cmr, "sessionToken", branchCode, "orderTotal", ucid, "shippingToken", sapid);
    }

    public static Integer addCreditCard(Object contactId, Object payment, ResponseHandler handler) {
        PaymentValue card = payment instanceof PaymentValue ? (PaymentValue) payment : null;
        return post(url(ACTIVITY, "mobilepayment.aspx"), handler, new WebCcResponseTaskFactory(), "action", "add", "contactId", contactId, "paymentId", card != null ? card.getId() : "", "webCcId", card != null ? card.getWebCcId() : "");
    }

    // ----- the order pad -----

    public static Integer refreshCurrentOrder(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorderpair.aspx"), handler, new LookupResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer updateOrderLine(String orderId, String orderLineSeq, String quantity, String reference, String isTaxed, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileupdateorderline.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "lineSeq", orderLineSeq, "quantity", quantity, "reference", reference, "taxed", isTaxed);
    }

    public static Integer deleteOrderLine(String orderId, String orderLineSeq, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiledeleteorderline.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "lineSeq", orderLineSeq);
    }

    public static Integer resequenceOrderLines(String orderId, String lineSeqs, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileresequenceorder.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "lineSeqs", lineSeqs);
    }

    public static Integer updateOrderLineSpecs(String orderId, String orderLineSeq, String pubAttrIds, String pubAttrValIds, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileorderlinespecs.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "lineSeq", orderLineSeq, "pubAttrIds", pubAttrIds, "pubAttrValIds", pubAttrValIds);
    }

    public static Integer updateOrderPreference(String orderId, String preference, String value, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileorderpreference.aspx"), handler, new LookupTaskFactory(), "orderId", orderId, "preference", preference, "value", value);
    }

    /** The same change as updateOrderPreference, answered with the order before and after it. */
    public static Integer changeOrderPreference(String orderId, String preference, String value, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileorderpreference.aspx", "pair", "true"), handler, new LookupResponseTaskFactory(), "orderId", orderId, "preference", preference, "value", value);
    }

    public static Integer fetchEstimatedTax(String orderId, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileestimatedtax.aspx", "orderId", orderId), handler, new PriceParseTaskFactory(), CacheMode.NONE);
    }

    public static Integer placeOrder(String cartId, String sessionToken, String orderTotal, String shippingToken, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileplaceorder.aspx"), handler, null, "cartId", cartId, "sessionToken", sessionToken, "orderTotal", orderTotal, "shippingToken", shippingToken);
    }

    /** Saves the current order; the reply holds the saved order (original) and the new, empty current order. */
    public static Integer saveOrder(String orderId, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilesaveorder.aspx"), handler, new LookupResponseTaskFactory(), "orderId", orderId);
    }

    public static Integer shareOrder(String orderId, ResponseHandler handler) {
        return sendOrderRequest(orderId, "", "", handler);
    }

    // ----- placed and saved orders -----

    public static Integer fetchRecentSummaries(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorderhistory.aspx", "count", 5), handler, new OrdersResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchOrderSummaries(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorderhistory.aspx", "count", 30), handler, new OrdersResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchOrdersSummaryByIds(List ids, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorderhistory.aspx", "ids", new JSONArray(ids).toString()), handler, new OrdersResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer searchActivity(String searchText, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileordersearch.aspx", "searchText", searchText), handler, new OrderResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchOrderDetail(Object orderId, ResponseHandler handler) {
        return get(url(PAGES, PAGE_DATA, "request", "ORDERDETAIL_" + orderId), handler, new PageTaskFactory(false), CacheMode.NONE);
    }

    public static Integer changePurchaseOrder(Object orderId, String purchaseOrder, String title, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilechangepo.aspx"), handler, new FormParseTaskFactory(), "orderId", orderId, "po", purchaseOrder, "title", title);
    }

    public static Integer updatePaymentAction(Object orderId, PaymentValue payment, PaymentAction action, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilepayment.aspx"), handler, new WebCcResponseTaskFactory(), "action", action.name(), "orderId", orderId, "paymentId", payment != null ? payment.getId() : "", "webCcId", payment != null ? payment.getWebCcId() : "",
                "cardNumber", payment != null ? payment.getCardNumber() : "", "name", payment != null ? payment.getName() : "", "nickname", payment != null ? payment.getNickname() : "",
                "expirationMonth", payment != null ? payment.getExpirationMonth() : "", "expirationYear", payment != null ? payment.getExpirationYear() : "", "shouldSave", payment != null ? payment.getShouldSave() : "");
    }

    public static Integer payOrder(Object orderId, Object webCCId, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilepayorder.aspx"), handler, new PriceParseTaskFactory(), "orderId", orderId, "webCcId", webCCId);
    }

    public static Integer viewOrderDocument(String token, String userId, String region, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobileorderdocument.aspx", "token", token, "userId", userId, "region", region), handler, null, CacheMode.NONE);
    }

    public static Integer fetchSavedOrders(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilesavedorders.aspx"), handler, new SavedOrdersParseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchRecentSavedOrders(ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilesavedorders.aspx", "count", 5), handler, new SavedOrdersParseTaskFactory(), CacheMode.NONE);
    }

    public static Integer getOrderByMongoId(Object orderId, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilesavedorder.aspx", "orderId", orderId), handler, new LookupResponseTaskFactory(), CacheMode.NONE);
    }

    public static Integer deleteSavedOrder(Object orderId, Object lastUpdate, Object bulkDelete, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobiledeletesavedorder.aspx"), handler, new ClaimParseTaskFactory(), "orderId", orderId, "lastUpdate", lastUpdate, "bulkDelete", bulkDelete);
    }

    // ----- lists -----

    public static Integer addCollectionList(String name, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollections.aspx"), handler, new EntityParseTaskFactory(), "action", "create", "name", name);
    }

    public static Integer renameCollectionList(Object collectionId, String name, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollections.aspx"), handler, new FormParseTaskFactory(), "action", "rename", "collectionId", collectionId, "name", name);
    }

    public static Integer copySharedList(Object collectionId, String name, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollections.aspx"), handler, new EntityParseTaskFactory(), "action", "copy", "collectionId", collectionId, "name", name);
    }

    public static Integer shareCollectionList(Object collectionId, String collectionType, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollections.aspx"), handler, new CatalogParseTaskFactory(), "action", "share", "collectionId", collectionId, "type", collectionType);
    }

    public static Integer deleteCollectionList(Object collectionId, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollections.aspx"), handler, new SimpleResponseTaskFactory(), "action", "delete", "collectionId", collectionId);
    }

    public static Integer addItemToCollection(Object resourceId, Object resourceType, Object collectionId, String collectionName, String collectionType, boolean readOnly, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollectionitems.aspx"), handler, new ClaimParseTaskFactory(), "action", "add", "resourceId", resourceId, "resourceType", resourceType, "collectionId", collectionId, "name", collectionName, "type", collectionType, "readOnly", readOnly);
    }

    public static Integer deleteCollectionItem(Object resourceId, Object collectionId, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecollectionitems.aspx"), handler, new ClaimParseTaskFactory(), "action", "delete", "resourceId", resourceId, "collectionId", collectionId);
    }

    public static Integer checkCustomerCollectionItem(Object resourceId, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilecollectionitems.aspx", "resourceId", resourceId), handler, new OrderParseTaskFactory(), CacheMode.NONE);
    }

    public static Integer fetchCollectionProducts(List partNumbers, ResponseHandler handler) {
        return get(url(ACTIVITY, "mobilecollectionproducts.aspx", "partNumbers", new JSONArray(partNumbers).toString()), handler, new ProductArrayTaskFactory(), CacheMode.NONE);
    }

    /**
     * Forwards the token authorization's reply; only a success marks the session authenticated.
     */
    private static final class TokenAuthHandler extends ResponseHandler {
        private final ResponseHandler delegate;

        TokenAuthHandler(ResponseHandler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(Message msg) {
            authenticated = true;
            AppUtils.flushCookies();
            if (this.delegate != null) {
                this.delegate.onSuccess(msg);
            }
        }

        @Override
        public void onWarning(Message msg) {
            if (this.delegate != null) {
                this.delegate.onWarning(msg);
            }
        }

        @Override
        public void onError(Message msg) {
            if (this.delegate != null) {
                this.delegate.onError(msg);
            }
        }
    }

    /** Log-in popover: user name and password; the reply is LoginData (with any 2SV methods). */
    public static Integer login(String userName, String password, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilelogin.aspx"), handler, new SettingsResponseTaskFactory(), "userName", userName, "password", password);
    }

    /** Sends a two-step verification code to the chosen method. */
    public static Integer requestVerificationCode(String accountId, String secret, String token, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilerequestverificationcode.aspx"), handler, new SettingsResponseTaskFactory(), "accountId", accountId, "secret", secret, "token", token);
    }

    /** Checks the two-step verification code; the reply is the signed-in LoginData. */
    public static Integer submitVerificationCode(String accountId, String code, String token, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilesubmitverificationcode.aspx"), handler, new SettingsResponseTaskFactory(), "accountId", accountId, "code", code, "token", token);
    }

    /** Sends a password-reset code; the reply's AccessToken goes with the code and the new password. */
    public static Integer requestPasswordReset(String alias, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilerequestpasswordreset.aspx"), handler, new SettingsResponseTaskFactory(), "alias", alias);
    }

    /** Sends a password-reset link by e-mail. */
    public static Integer sendPasswordResetLink(String alias, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilepasswordresetlink.aspx"), handler, new SettingsResponseTaskFactory(), "alias", alias);
    }

    /** Sets the new password with the reset code; the reply is the signed-in LoginData. */
    public static Integer resetPassword(String code, String newPassword, String token, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileresetpassword.aspx"), handler, new SettingsResponseTaskFactory(), "code", code, "newPassword", newPassword, "token", token);
    }

    /** Creates a log-in; a 202 reply means a code was sent to confirm it. */
    public static Integer createLogin(String userName, String password, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobilecreatelogin.aspx"), handler, new VisitorLoginTaskFactory(), "userName", userName, "password", password);
    }

    /** Confirms a new log-in with the code sent for it. */
    public static Integer verifyCreateLogin(String code, String password, String token, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileverifycreatelogin.aspx"), handler, new VisitorLoginTaskFactory(), "code", code, "password", password, "token", token);
    }

    /** Checks a password-reset code before the new password is asked for. */
    public static Integer verifyPasswordResetCode(String code, String token, ResponseHandler handler) {
        return post(url(ACTIVITY, "mobileverifyresetcode.aspx"), handler, new VisitorLoginTaskFactory(), "code", code, "token", token);
    }
}
