/*
 * Handles the server response to a search submitted from the search field. On success it swaps the
 * fragment's page data for the new SearchResult, rebuilds the list and reports the shown section
 * names to analytics. When clickOnEnter is set, it also opens the first result as if it were
 * tapped. Errors and warnings share one path that retries the preview request at most once.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import app.analytics.AnalyticsEvents;
import app.flow.FlowSectionData;
import app.network.ResponseHandler;
import app.network.ServerRequests;

import com.drabetia.drabetia_carr_app.Views.FenriNoCells.LandingCell;
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData;

import search.SearchResult;

class EnterKeyHandler extends ResponseHandler
{
    final FenriNoFragment fragment;
    final String query;
    final long timeMillis;
    final String source;
    final String id;
    final boolean clickOnEnter;
    /**
     * Set on the first retry so that a second failure does not fetch again.
     */
    private boolean sent = false;

    EnterKeyHandler(FenriNoFragment fenriNoFragment,
                    String queryText, long time, String sourceId,
                    String idString, boolean done)
    {
        super();
        fragment = fenriNoFragment;
        query = queryText;
        timeMillis = time;
        source = sourceId;
        id = idString;
        clickOnEnter = done;
    }

    @Override
    public void onError(Message msg)
    {
        // Retries only when id is empty; the retry reuses this handler, so its result comes back
        // through onSuccess or onError here.
        if(id.equals("") && !sent)
        {
            sent = true;
            ServerRequests.fetchSearchPreview(id, this);
        }
    }

    @Override
    public void onSuccess(Message msg)
    {
        if (msg.obj instanceof SearchResult)
        {
            if (fragment.adapter != null)
            {
                int oldItemCount = fragment.getPageModel().countItems();
                SearchResult sr = (SearchResult) msg.obj;
                if(fragment.pageModel.getPageData() instanceof SearchResult)
                {
                    // Keeps the session state of the current search page on the new result so that
                    // it carries over between searches.
                    sr.sessionState =
                            ((SearchResult) fragment.pageModel.getPageData()).sessionState;
                }
                if (!query.equals(""))
                {
                    sr.setQueryInfo(
                            query, timeMillis, source);
                }
                fragment.applyHorizontalPadding();
                fragment.pageModel.setPageData(sr);
                fragment.pageModel.attachView(fragment.recyclerView);
                fragment.clearHorizontalPadding();
                int newItemCount = fragment.getPageModel().countItems();
                // Position 0 stays out of both ranges. Example: an old count of 5 and a new count
                // of 8 report positions 1 to 4 removed and 1 to 7 inserted; the full notify that
                // follows still rebinds every row.
                if (oldItemCount > 1)
                {
                    fragment.adapter.notifyItemRangeRemoved(1, oldItemCount - 1);
                }
                if (newItemCount > 1)
                {
                    fragment.adapter.notifyItemRangeInserted(1, newItemCount - 1);
                }
                fragment.adapter.notifyDataSetChanged();
                ArrayList<FlowSectionData> sections = sr.getSections();
                String[] sectionTitles = new String[sections.size()];
                String topHit = null;
                // Null section names become empty strings, and topHit is the first non-null name:
                // names null, Parts, Kits give the titles empty, Parts, Kits and the topHit Parts.
                for (int ii = 0; ii < sections.size(); ++ii)
                {
                    if (sections.get(ii).getName() != null)
                    {
                        sectionTitles[ii] =
                                sections.get(ii).getName();
                        if (topHit == null)
                            topHit = sections.get(ii).getName();
                    }
                    else
                    {
                        sectionTitles[ii] = "";
                    }
                }
                AnalyticsEvents.trackDisplayedSearchSuggestions(
                        id, sr.getSearchTerm(),
                        sectionTitles, topHit);
                if(clickOnEnter)
                {
                    // simulate a click on the first result
                    if(sr.getDirectMatchId() != null)
                    {
                        // A direct match opens its container page with a one-entry list and does
                        // not go through the list view.
                        ArrayList<ContainerPageLinkData> ids = new ArrayList<ContainerPageLinkData>();
                        ids.add(ContainerPageLinkData.fromPartNumber(sr.getDirectMatchId()));
                        fragment.callbacks.showContainerPage(
                                ids.get(0), ids);
                    }
                    else if(fragment.recyclerView.getChildCount() > 1)
                    {
                        // Otherwise child 1, the first view after the top one, is clicked, and
                        // only when it is a LandingCell.
                        View child = fragment.recyclerView.getChildAt(1);
                        if (child instanceof LandingCell)
                        {
                            child.callOnClick();
                        }
                    }
                    // Logged whenever clickOnEnter is set, even when neither branch above clicked
                    // anything.
                    AnalyticsEvents.trackSearchSuggestion(sr.getSearchTerm(), id, "enter key", newItemCount, 1, null, null);
                }
            }
        }
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }
}
