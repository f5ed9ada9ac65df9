/*
 * Inflates a debug cell into this RelativeLayout and looks up its text views once. It fills them
 * from the AnalyticsParams object passed to setData, so the views stay empty until setData is
 * called. DebugCrashListener handles clicks on the crash row.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.parsers.AnalyticsParams;
import app.client.PreferenceStore;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class DebugInfoView  extends RelativeLayout
{
    /**
     * Static, so it is read from the app resources once, when the class loads. MainActivity must
     * already expose its resources at that point.
     */
    private static int padding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);

    AnalyticsParams debugInfo;
    TextView hostText;
    TextView catText;
    TextView browseIdText;
    TextView visitorIdText;
    TextView sessionIdText;
    TextView orderIdText;
    TextView appVersionText;
    TextView volAssetText;
    TextView stableAssetText;
    TextView crashAppText;

    public DebugInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context)
    {
        inflate(context, R.layout.more_page_debug_cell, this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, 0, 0, padding);

        hostText = this.findViewById(R.id.host);
        browseIdText =  this.findViewById(R.id.browse_id);
        catText = this.findViewById(R.id.CAT);
        visitorIdText = this.findViewById(R.id.visitor_id);
        sessionIdText = this.findViewById(R.id.session_id);
        orderIdText =  this.findViewById(R.id.order_id);
        appVersionText = (TextView) this.findViewById(R.id.app_version);
        volAssetText =  this.findViewById(R.id.vol_asset_version);
        stableAssetText =  this.findViewById(R.id.stable_asset_version);
        crashAppText = this.findViewById(R.id.crash_app);

        this.crashAppText.setOnClickListener(new DebugCrashListener(this));
    }

    /**
     * Each text view takes one field of debugInfo. debugInfo must be non-null here, or the first
     * read throws.
     */
    private void bindData()
    {
        hostText.setText(debugInfo.host);
        browseIdText.setText(debugInfo.appVersion);
        visitorIdText.setText(debugInfo.region);
        sessionIdText.setText(debugInfo.language);
        orderIdText.setText(debugInfo.sessionToken);
        appVersionText.setText(debugInfo.platform);
        volAssetText.setText(debugInfo.osName);
        stableAssetText.setText(debugInfo.osVersion);
        catText.setText(debugInfo.category);
    }

    public void setData(AnalyticsParams info) {
        debugInfo = info;
        bindData();
        // After binding, an update is posted to the shared teachTips preference object, so every
        // call to setData also triggers that refresh.
        PreferenceStore.teachTips.postUpdate();
    }
}
