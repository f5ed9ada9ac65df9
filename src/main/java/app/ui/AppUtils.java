/*
 * Static helpers and process-wide state for the app's screens: server URLs, display metrics,
 * device type, font and debug flags loaded by initialize, plus cookie lookups, card and zip
 * checks, text measuring, view visibility and clipping, and the CAD-format dialog. Until
 * initialize(Context) runs, getBaseUrl and getTrackingUrl fall back to the shop.url property or a
 * fixed host, screen size reads 100 and density 4, and the image, secure and card-secure URLs are
 * null. Each cookie getter reparses WebView cookies through parseCookies. The CAD path goes
 * showFormatDialog, ShowDialogRunnable, CadFormatClickListener, downloadCadFile,
 * CadDownloadRunnable.
 */
package app.ui;

import broadcast.BroadcastSender;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.SearchView;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FilterableArrayAdapter;
import com.drabetia.drabetia_carr_app.Views.HorizontalCarouselView;
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;
import com.drabetia.drabetia_carr_app.Views.VerticalCarouselView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsEvents;
import app.tasks.BackgroundTask;
import biometric.FingerprintPrompt;
import app.network.NetworkUtil;
import app.login.LoginData;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public class AppUtils {

    public static final Long animationDuration = 250L;
    /**
     * Both debug flags are read from resource booleans in initialize and stay false until then.
     */
    private static boolean debugMode;
    private static boolean noSiblingsDebug;
    private static String baseUrl;
    private static String imageUrl;
    private static String secureUrl;
    private static String trackingUrl;
    private static String ccSecureUrl;
    private static String savedValue;
    private static DeviceType deviceType;
    private static Typeface mediumTypeface;
    /**
     * The page and masthead sizes are pixel values from dimension resources, set by initialize and
     * 0 before it.
     */
    private static int interPageMargin;
    /**
     * Starts at 1 and changes only through setPageCount.
     */
    private static int pageCount = 1;
    /**
     * One Paint reused by measureTextWidth, which resets its text size on every call.
     */
    private static final Paint measurePaint = new Paint();
    /**
     * Null until initialize; every size and density getter checks it through getDisplayMetrics2
     * before use.
     */
    private static DisplayMetrics displayMetrics;
    private static String deviceName;
    private static int mastheadHeight;
    public static Boolean enabledFlag = true;
    public static List pendingItems = new ArrayList<>();
    /**
     * Set by markCarouselAnimating and cleared by notifyCarouselAnimationsComplete.
     */
    private static boolean carouselAnimating;
    public static List<String> recentItems;
    public static List slotLabels;
    public static FilterableArrayAdapter carouselAdapter;
    private static int pageEdgeWidth;
    public static List queue = new ArrayList<>();
    public static List history = new ArrayList<>();
    public static HashMap cache = new HashMap<>();
    public static HashMap imageCache = new HashMap<>();
    public static Long lastEventTime = 0L;
    public static Boolean initialized = false;
    public static Boolean loading = false;
    public static boolean pendingAnimation;
    /**
     * -1 means not yet measured; measureSearchViewHeight fills it once.
     */
    private static int searchViewHeight;
    public static boolean pendingRedraw;
    /**
     * One capture group matching digits, a slash and digits, such as 3/4 or 11/16.
     */
    private static final Pattern fractionPattern;
    /**
     * TextPaint instances keyed by boxed float pixel size, filled lazily by getTextPaint.
     */
    private static HashMap textPaintCache;
    /**
     * 40 times scaledDensity, or 0 when the display metrics could not be read at class load.
     */
    public static float defaultMinSize;
    public static FingerprintPrompt currentSession;
    // The screen width in pixels as Kotlin callers read it; initialize keeps it current.
    public static int screenWidth = 100;
    public static BackgroundTask activeTask;
    public static boolean braviVexActive;
    public static boolean braviVexStopped;

    /**
     * Null until initialize sets it; unlike getBaseUrl there is no fallback.
     */
    public static String getImageUrl() {
        return imageUrl;
    }

    static {
        new AtomicInteger(1);
        // recentItems must exist before createCarouselAdapter runs, because the adapter is built
        // over this list.
        recentItems = new ArrayList<>();
        slotLabels = new ArrayList<>(Arrays.asList("", "", "", "", ""));
        // Null when the adapter cannot be built at class load, because createCarouselAdapter
        // swallows the exception.
        carouselAdapter = createCarouselAdapter();
        searchViewHeight = -1;
        fractionPattern = Pattern.compile("(\\d+/\\d+)");
        pendingRedraw = false;
        textPaintCache = new HashMap<>();
        // Runs once at class load, so the value depends on whether the app context exists then;
        // nothing recomputes it later.
        defaultMinSize = computeDefaultMinSize();
        currentSession = null;
    }

    /**
     * Builds a javascript: URL that appends breakCount br elements to the element with id
     * ShellLayout_Content_Cntnr, or to body when that is absent; breakCount 3 makes the loop run i
     * = 0..2, adding three breaks. Nothing is appended if neither element exists.
     */
    public static String buildInsertBreaksScript(int breakCount) {
        return String.format("javascript:function insertBrAtPageEnd() {" +
                        "var cntnrToAppend = document.getElementById('ShellLayout_Content_Cntnr');" +
                        "if (!cntnrToAppend) {" +
                        "cntnrToAppend = document.getElementsByTagName('body')[0];" +
                        "}" +
                        "if (cntnrToAppend) {" +
                        "for (var i = 0; i < %s; i++) {" +
                        "var br = document.createElement('br');" +
                        "cntnrToAppend.appendChild(br);" +
                        "}" +
                        "}" +
                        "}" +
                        "insertBrAtPageEnd();",
                breakCount);
    }

    public static Long getLastEventTime() {
        return lastEventTime;
    }

    /**
     * Falls back to AndroidPhone before initialize sets the name from the device type.
     */
    public static String getDeviceName() {
        if (deviceName == null) {
            return "AndroidPhone";
        }
        return deviceName;
    }

    public static int getOrientation() {
        return MainActivity.getAppResources().getConfiguration().orientation;
    }

    /**
     * Draws toScale into a new ARGB_8888 bitmap of exactly targetWidth by targetHeight, through a
     * scale matrix pivoted at the top-left and with bitmap filtering.
     */
    public static Bitmap scaleBitmap(Bitmap toScale, int targetWidth, int targetHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        float xScale = (float) targetWidth / toScale.getWidth();
        float yScale = (float) targetHeight / toScale.getHeight();
        // On API 28 and up both factors are also divided by scaledDensity: a 200-px-wide source
        // into 100 px gives xScale 0.5, then 0.25 when scaledDensity is 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            xScale /= MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity;
            yScale /= MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        }
        float pivotX = 0;
        float pivotY = 0;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(xScale, yScale, pivotX, pivotY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(toScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    public static Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    private static FilterableArrayAdapter createCarouselAdapter() {
        //makes carousel adapter and suppresses any exeptions
        try {
            return new FilterableArrayAdapter(MainActivity.getActivity(), android.R.layout.simple_list_item_1, recentItems);
        } catch (Exception ex) {
            // noop
        }
        return null;
    }

    /**
     * Measures a throwaway SearchView once, bounded by the screen width with unbounded height, and
     * caches the height; later calls return the cached value even if the width changes. initialize
     * calls it after the display metrics are set, so the bound is the real width rather than the
     * fallback 100.
     */
    public static int measureSearchViewHeight() {
        if (searchViewHeight < 0) {
            SearchView searchView = new SearchView(MainActivity.getAppContext());
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            searchView.measure(widthSpec, heightSpec);
            searchViewHeight = searchView.getMeasuredHeight();
        }
        return searchViewHeight;
    }

    public static String getSecureUrl() {
        return secureUrl;
    }

    /**
     * Returns the sesnextrep cookie for the base URL, or an empty string when the cookie is
     * missing or has no value; every call reparses all cookies.
     */
    public static String getSesNextRep() {
        HashMap cookieMap = parseCookies();

        if (cookieMap.containsKey("sesnextrep") && !((String) cookieMap.get("sesnextrep")).isEmpty()) {
            return (String) cookieMap.get("sesnextrep");
        }
        return "";
    }

    /**
     * Same lookup as getSesNextRep, for the stbver cookie.
     */
    public static String getStbVer() {
        HashMap cookieMap = parseCookies();

        if (cookieMap.containsKey("stbver") && !((String) cookieMap.get("stbver")).isEmpty()) {
            return (String) cookieMap.get("stbver");
        }
        return "";
    }

    /**
     * Creates a TextPaint from a fresh TextView only the first time a size is seen; later calls
     * with the same size return that same instance, so changes a caller makes to it are seen by
     * every later caller.
     */
    public static TextPaint getTextPaint(float textSizePx) {
        if (!textPaintCache.containsKey(textSizePx)) {
            TextPaint paint = new TextView(MainActivity.getAppContext()).getPaint();
            paint.setTextSize(textSizePx);
            textPaintCache.put(textSizePx, paint);
        }
        return (TextPaint) textPaintCache.get(textSizePx);
    }

    /**
     * Converts sp to px with getDensity rather than scaledDensity, so font scaling is not applied:
     * 14 sp at density 2.0 measures with a 28-px text size.
     */
    public static float measureTextWidth(String text, int textSp) {
        float textSizePx = textSp * getDensity();
        measurePaint.setTextSize(textSizePx);
        return measurePaint.measureText(text);
    }

    /**
     * If reading the display metrics throws, the result is 0; otherwise 40 scaled pixels, such as
     * 120 at scaledDensity 3.0.
     */
    private static float computeDefaultMinSize() {
        float scaledDensity;
        try {
            scaledDensity = MainActivity.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        } catch (Exception exception) {
            return 0;
        }
        return 40 * scaledDensity;
    }


    public static String getSavedValue() {
        return savedValue;
    }

    public static int getPageCount() {
        return pageCount;
    }

    /**
     * Same lookup as getSesNextRep, for the vstrextrep cookie.
     */
    public static String getVstrExtRep() {
        HashMap cookieMap = parseCookies();

        if (cookieMap.containsKey("vstrextrep") && !((String) cookieMap.get("vstrextrep")).isEmpty()) {
            return (String) cookieMap.get("vstrextrep");
        }
        return "";
    }

    /**
     * Same lookup as getSesNextRep, for the volver cookie.
     */
    public static String getVolver() {
        HashMap cookieMap = parseCookies();

        if (cookieMap.containsKey("volver") && !((String) cookieMap.get("volver")).isEmpty()) {
            return (String) cookieMap.get("volver");
        }
        return "";
    }

    /**
     * Before initialize sets trackingUrl, falls back to the shop.url system property or a fixed
     * default host.
     */
    public static String getTrackingUrl() {
        if (trackingUrl == null) {
            return System.getProperty("shop.url", "https://www2.shop.example");
        } else {
            return trackingUrl;
        }
    }

    /**
     * Checks only the 34 or 37 prefix; the length is checked by isValidCreditCard.
     */
    public static boolean isAmexCard(String cardNumber) {
        return cardNumber.startsWith("34") || cardNumber.startsWith("37");
    }

    public static boolean isCarouselAnimating() {
        return carouselAnimating;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Status 0 is ConnectionResult.SUCCESS; every other status counts as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        com.google.android.gms.common.GoogleApiAvailabilityLight googleApiAvailability = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status != 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns false instead of calling the check when MainActivity has no app context yet.
     */
    public static boolean isInstantApp() {
        if (MainActivity.getAppContext() == null) {
            return false;
        }
        return com.google.android.gms.common.wrappers.InstantApps.isInstantApp(MainActivity.getAppContext());
    }

    /**
     * True when the first two characters parse to 51..55 or the first four parse to 2221..2720;
     * 5301 matches on 53, and 2500 fails the first test with 25 but passes the second. Those
     * prefixes must be digits or Integer.parseInt throws NumberFormatException, while a
     * one-character string returns false without parsing.
     */
    public static boolean isValidZipPrefix(String zipCode) {

        return (zipCode.length() > 1 && Integer.parseInt(zipCode.substring(0, 2)) > 50 && Integer.parseInt(zipCode.substring(0, 2)) < 56) || (zipCode.length() > 3 && Integer.parseInt(zipCode.substring(0, 4)) > 2220 && Integer.parseInt(zipCode.substring(0, 4)) < 2721);
    }

    /**
     * Loads every value the getters depend on; a later call overwrites them all. The font comes
     * from resources on API 26 and up, otherwise from the bundled asset file.
     */
    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediumTypeface = MainActivity.getAppResources().getFont(R.font.roboto_medium);
        } else {
            mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
        }

        // displayMetrics must be set before getScreenWidth and measureSearchViewHeight run, or
        // they would use the 100-px fallback.
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = getScreenWidth();
        // The system property shop.url, when set, points every server URL at another host (runs
        // and tests use the shop's stand-in server).
        baseUrl = System.getProperty("shop.url", context.getResources().getString(R.string.base_url));
        imageUrl = System.getProperty("shop.url", context.getResources().getString(R.string.image_url));
        secureUrl = System.getProperty("shop.url", context.getResources().getString(R.string.secure_url));
        trackingUrl = System.getProperty("shop.url", context.getResources().getString(R.string.tracking_url));
        ccSecureUrl = System.getProperty("shop.url", context.getResources().getString(R.string.cc_secure_url));
        measureSearchViewHeight();
        ScaleGestureDetector detector = new ScaleGestureDetector(context, new PinchZoomListener());
        interPageMargin = context.getResources().getDimensionPixelSize(R.dimen.inter_page_margin);
        pageEdgeWidth = context.getResources().getDimensionPixelSize(R.dimen.page_edge_width);
        mastheadHeight = context.getResources().getDimensionPixelSize(R.dimen.masthead_height);

        // deviceType is assigned before isTablet is asked below, since isTablet reads it.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            deviceType = DeviceType.TABLET;
        } else {
            deviceType = DeviceType.PHONE;
        }
        if (isTablet()) {
            deviceName = "AndroidTablet";
        } else {
            deviceName = "AndroidPhone";
        }

        debugMode = context.getResources().getBoolean(R.bool.debug);
        noSiblingsDebug = context.getResources().getBoolean(R.bool.debugNoSiblings);
    }

    public static boolean isNoSiblingsDebug() {
        return noSiblingsDebug;
    }

    /**
     * Authentication here is the same account-type check as isTallyRibbonActive.
     */
    public static Boolean isUserAuthenticated() {
        return isTallyRibbonActive();
    }

    public static boolean isPhone() {
        return (deviceType == DeviceType.PHONE);
    }

    /**
     * Clears the flag before broadcasting, so receivers of the local carouselAnimationsComplete
     * broadcast already see isCarouselAnimating return false.
     */
    public static void notifyCarouselAnimationsComplete() {
        carouselAnimating = false;

        Intent intent = new Intent("carouselAnimationsComplete");
        final androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastSender = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.getAppContext());
        broadcastSender.sendBroadcast(intent);
    }

    public static boolean isTablet() {
        return (deviceType == DeviceType.TABLET);
    }

    public static void markCarouselAnimating() {
        carouselAnimating = true;
    }

    /**
     * True only with login data present and an account type equal to the string 4; a null or other
     * type gives false.
     */
    public static Boolean isTallyRibbonActive() {
        return (MainActivity.getLoginData() != null && LoginData.getAccountType() != null && LoginData.getAccountType().equals("4"));
    }

    /**
     * Trims the count and adds line or lines: "1" gives 1 line, " 3 " gives 3 lines, and "01"
     * gives 01 lines because the comparison is on the text.
     */
    public static String pluralizeLines(String lineCount) {
        String pluralized = lineCount.trim();
        pluralized += " line";
        if (!lineCount.trim().equals("1")) {
            pluralized += "s";
        }
        return pluralized;
    }

    public static boolean isValidCreditCard(String cardNumberString) {
        //make sure we should even do the check at all
        String cleanedCardNumber = cardNumberString.replaceAll("\\s", "").replaceAll("[^\\d.]", "");
        // The length is measured after removing whitespace and every character other than digits
        // and dots.
        int originalCardLength = cleanedCardNumber.length();
        boolean validCard = false;
        // Accepted lengths are 15 only with an Amex prefix, 13 only with a Visa prefix, and 16 or
        // 19 for any number; other lengths return false without the checksum.
        if ((originalCardLength == 15 && isAmexCard(cleanedCardNumber)) || originalCardLength == 16 || originalCardLength == 19 || (isVisaCard(cleanedCardNumber) && originalCardLength == 13)) {
            int digitSum = 0;
            //double every other # and add up all single digits
            char[] digits = cleanedCardNumber.toCharArray();
            // Luhn checksum from the right, doubling every second digit and subtracting 9 from
            // results above 9. For 4111 1111 1111 1111 the eight undoubled ones give 8, seven
            // doubled ones give 14 and the leading 4 doubled gives 8, totalling 30, which is
            // divisible by 10.
            for (int digitPlace = 0; digitPlace < digits.length; digitPlace++) {
                int digitValue = Character.getNumericValue(digits[digits.length - digitPlace - 1]);
                if (digitPlace % 2 == 1) {
                    digitValue *= 2;
                }
                if (digitValue > 9) {
                    digitValue -= 9;
                }
                digitSum += digitValue;
            }
            if (digitSum % 10 == 0) {
                validCard = true;
            }
        }
        return validCard;
    }

    /**
     * Lower-cases everything, then upper-cases the first letter at the start or after whitespace;
     * previousWasWhitespace is set once a letter starts a word and is reset only by whitespace.
     * Other characters do not end a word: "hELLO o'neil" becomes Hello O'neil and "(abc" becomes
     * (Abc. Null gives an empty string.
     */
    public static String capitalizeWords(String input) {
        if (input != null) {
            char[] stringArray = input.toLowerCase().toCharArray();
            boolean previousWasWhitespace = false;
            for (int i = 0; i < stringArray.length; i++) {
                if (previousWasWhitespace == false && Character.isLetter(stringArray[i])) {
                    stringArray[i] = Character.toUpperCase(stringArray[i]);
                    previousWasWhitespace = true;
                } else if (Character.isWhitespace(stringArray[i])) {
                    previousWasWhitespace = false;
                }
            }
            return String.valueOf(stringArray);
        }
        return "";
    }

    public static boolean isVisaCard(String cardNumber) {
        return cardNumber.startsWith("4");
    }

    /**
     * Sets clipChildren and clipToPadding on this view if it is a ViewGroup and then on each
     * ancestor, walking up parent by parent. The walk stops at a view with no parent, at a parent
     * that is not a View, and at a VerticalCarouselView or HorizontalCarouselView; the view it
     * stops on is left unchanged.
     */
    public static void setClipRecursively(View view, Boolean clip) {
        if ((view.getParent() != null) && !(view instanceof VerticalCarouselView) && !(view instanceof HorizontalCarouselView)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.setClipChildren(clip);
                viewGroup.setClipToPadding(clip);
            }
            if (view.getParent() instanceof View) {
                setClipRecursively((View) view.getParent(), clip);
            }
        }
    }

    /**
     * Logs the popover, then lists the map's keys in insertion order as dialog items, so the index
     * the click listener receives points at the same key in items. The builder is filled on the
     * calling thread; only create and show are posted to the UI thread through ShowDialogRunnable.
     */
    public static void showFormatDialog(String category, LinkedHashMap urlsByFormat) {
        AnalyticsEvents.launchPopover("toolset", "CAD files popover", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getActivity());
        ArrayList items = new ArrayList<String>(urlsByFormat.keySet());

        // set dialog items
        builder.setItems((CharSequence[]) items.toArray(new CharSequence[0]), new CadFormatClickListener(items, urlsByFormat, category)).setNegativeButton(R.string.cancel, new CadPopoverButtonListener()).setOnCancelListener(new CadPopoverCancelListener());

        // show dialog on the UI thread
        MainActivity.getActivity().runOnUiThread(new ShowDialogRunnable(builder));
    }

    /**
     * Truncates toward zero: 1.5 dp at density 3.0 gives 4.5, returned as 4.
     */
    public static int dpToPx(float numDp) {
        return (int) (numDp * getDensity());
    }

    public static int getMastheadHeight() {
        return mastheadHeight;
    }

    /**
     * No rounding; with the fallback density 4 before initialize, 100 px gives 25 dp.
     */
    public static float pxToDp(float numPx) {
        return numPx / getDensity();
    }

    public static int getInterPageMargin() {
        return interPageMargin;
    }

    /**
     * Disables HorizontalStackView gestures, then runs BackgroundRefreshTask on a new thread; this
     * method does not enable them again.
     */
    public static void refreshInBackground() {
        HorizontalStackView.gesturesEnabled = false;
        new Thread(new BackgroundRefreshTask()).start();
    }

    public static int getPageEdgeWidth() {
        return pageEdgeWidth;
    }

    /**
     * 100 is the fallback height before initialize sets displayMetrics.
     */
    public static int getScreenHeight() {
        if (getDisplayMetrics2() == null) {
            return 100;
        }
        return getDisplayMetrics2().heightPixels;
    }

    public static int getTotalPageGap() {
        return getInterPageMargin() + getPageEdgeWidth();
    }

    /**
     * 100 is the fallback width before initialize sets displayMetrics.
     */
    public static int getScreenWidth() {
        if (getDisplayMetrics2() == null) {
            return 100;
        }
        return getDisplayMetrics2().widthPixels;
    }

    /**
     * Returns the first run of digits followed by one letter, such as 12x from Size 12x18, or an
     * empty string when there is none.
     */
    public static String extractSizeCode(String input) {
        final MatchResult matchResult = new Regex("\\d+[a-zA-Z]").find(input, 0);
        if (matchResult != null) {
            return matchResult.getValue();
        }
        return "";
    }

    /**
     * Posts the download to the UI thread; autoOpen is passed through to the download start.
     */
    static void downloadCadFile(String url, Boolean autoOpen) {
        MainActivity.getActivity().runOnUiThread(new CadDownloadRunnable(url, autoOpen));
    }

    /**
     * Does nothing for a null view or when the parent is not a ViewGroup.
     */
    public static void detachFromParent(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void setSavedValue(String value) {
        savedValue = value;
    }

    /**
     * Form-encodes with UTF-8, so a b&c becomes a+b%26c; the empty-string result is reached only
     * if UTF-8 is reported unsupported.
     */
    public static String urlEncode(String input) {
        String urlEncoded = "";
        try {
            urlEncoded = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            //noop
        }
        return urlEncoded;
    }

    public static void setPageCount(int count) {
        pageCount = count;
    }

    /**
     * Shrinks each digits/digits run to 85% size. For Fits 1/2 inch the matcher finds 1/2 at index
     * 5, so the span covers 5 to 8. The pattern has one group, so the inner loop runs once per
     * match with i = 0, which is the whole match.
     */
    public static SpannableString applyFractionSpans(String stringToApplySpansTo) {
        SpannableString spanableString = new SpannableString(stringToApplySpansTo);

        Matcher matcher = fractionPattern.matcher(stringToApplySpansTo);

        while (matcher.find() && matcher.groupCount() > 0) {
            for (int i = 0; i < matcher.groupCount(); i++) {
                // Get start and end indexes of match
                int start = matcher.start(i);
                int end = start + matcher.group(i).length();
                float size = .85f;
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
                spanableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanableString;
    }

    public static void flushCookies() {
        CookieManager.getInstance().flush();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Requires isShown and a global visible rectangle that overlaps the screen rectangle from the
     * current metrics.
     */
    public static boolean isViewVisible(View view) {
        if (view == null) return false;
        if (!view.isShown()) return false;

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect.intersect(new Rect(0, 0, AppUtils.getScreenWidth(), AppUtils.getScreenHeight()));
    }

    /**
     * Before initialize sets baseUrl, falls back to the shop.url system property or a fixed
     * default host.
     */
    public static String getBaseUrl() {
        if (baseUrl == null) {
            return System.getProperty("shop.url", "https://www.shop.example");
        } else {
            return baseUrl;
        }
    }

    /**
     * Same test as isViewVisible with a screen rectangle twice as wide, so a view up to one
     * screen-width past the right edge counts: on a 1080-px screen, a view spanning x 1500 to 2000
     * overlaps 0..2160.
     */
    public static boolean isViewNearlyVisible(View view) {
        if (view == null) return false;
        if (!view.isShown()) return false;

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect.intersect(new Rect(0, 0, AppUtils.getScreenWidth() * 2, AppUtils.getScreenHeight()));
    }

    /**
     * Same lookup as getSesNextRep, for the bid cookie.
     */
    public static String getBid() {
        HashMap cookieMap = parseCookies();

        if (cookieMap.containsKey("bid") && !((String) cookieMap.get("bid")).isEmpty()) {
            return (String) cookieMap.get("bid");
        }
        return "";
    }

    /**
     * Counts digits and dots once everything else is removed: 4111-1111 gives 8 and 1.5 gives 3.
     */
    public static int countDigits(String stringToCountDigits) {
        return stringToCountDigits.replaceAll("\\s", "").replaceAll("[^\\d.]", "").length();
    }

    /**
     * Null until initialize sets it; unlike getBaseUrl there is no fallback.
     */
    public static String getCcSecureUrl() {
        return ccSecureUrl;
    }

    /**
     * Splits the WebView cookie string for the base URL into name-value pairs after removing all
     * spaces. bid=abc; volver= maps bid to abc and volver to an empty string, because split drops
     * the trailing empty part and a one-part entry maps to an empty string. Entries containing
     * more than one = split into three or more parts and are left out; a null cookie string gives
     * an empty map.
     */
    public static HashMap parseCookies() {
        HashMap cookieMap = new HashMap();
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(AppUtils.getBaseUrl());
        if (cookies != null) {
            String[] pairsOfCookies = cookies.replace(" ", "").split(";");

            for (int i = 0; i < pairsOfCookies.length; i++) {
                String[] cookie = pairsOfCookies[i].split("=");
                switch (cookie.length) {
                    case 1:
                        cookieMap.put(cookie[0], "");
                        break;
                    case 2:
                        cookieMap.put(cookie[0], cookie[1]);
                        break;
                    default:
                        break;
                }
            }
        }
        return cookieMap;
    }

    /**
     * Returns densityDpi divided by 160, so 480 dpi gives 3.0; the result is 4 before initialize,
     * and a density field of 0 is returned as 0.
     */
    public static float getDensity() {
        if (getDisplayMetrics2() == null) {
            return 4;
        }
        if (getDisplayMetrics2().density == 0) {
            return getDisplayMetrics2().density;
        }
        return getDisplayMetrics2().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return AppUtils.displayMetrics;
    }

    /**
     * Returns the text from the first dot on, so file.tar.gz gives .tar.gz; a string without a dot
     * makes indexOf return -1 and substring throw.
     */
    public static String extensionFrom(String stringToSplit) {
        final int index = stringToSplit.indexOf(".");
        return stringToSplit.substring(index);
    }

    /**
     * Both ends are inclusive: isInRange(5, 1, 5) is true.
     */
    public static boolean isInRange(int value, int min, int max) {
        return min <= value && value <= max;
    }
}
