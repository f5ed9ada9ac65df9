package app.webview;

import android.util.Log;

import app.dynamicpanel.PageData;

/**
 * Records a page whose data type no panel can show: the page is logged and left blank.
 */
public final class UnmatchedPageData {
    private static final String TAG = "UnmatchedPageData";

    public UnmatchedPageData(PageData pageData) {
        Log.w(TAG, "No panel for page data " + (pageData == null ? "null" : pageData.getClass().getName()));
    }
}
