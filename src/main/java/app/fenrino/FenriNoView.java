/*
 * Declares what a page screen must offer: binding action buttons and cell data, supplying its
 * PageData, handling page actions and link clicks, showing progress, refresh, loading and error
 * states, selecting cells, toggling scrolling and reporting tracking events.
 */
package app.fenrino;

import android.view.View;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.List;
import java.util.concurrent.Callable;

import app.dynamicpanel.PageData;

import app.flow.FlowNode;

import app.product2.FlowRootNode;
import app.product2.SpecFilterItem;

public interface FenriNoView {
    void bindActionButton(String str, String str2, String str3, RippleStretchButton rippleStretchButton, Callable callable);

    void bindCellData(FlowNode flowNode, Integer num);

    PageData getPageData();

    boolean handlePageAction(SpecFilterItem specFilterItem, FlowRootNode flowRootNode);

    void hideProgress();

    void onLinkClicked(DynamicPageLinkData dynamicPageLinkData, List list, View view);

    void refreshPage();

    void selectCell(int i);

    void setLoading(boolean z);

    void setRefreshing(boolean z);

    void setScrollingEnabled(boolean z);

    void showErrorMessage(int i, String str);

    void trackEvent(String str, String str2, boolean z, String str3, long j, String str4);
}
