/*
 * Keeps a FenriNoFragment and the main activity's ribbon in step with the fragment's RecyclerView
 * scrolling. Each scroll step records the first visible position, updates the current section,
 * sets the ribbon's page state and forwards dy to the ribbon. When scrolling settles, it either
 * finishes a section jump or broadcasts that scrolling went idle.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.PageState;
import app.ui.AppUtils;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import search.SearchResult;

/**
 * Listens for scroll events in the FenriNoFragment RecyclerView.
 */
class FenriNoScrollListener extends RecyclerView.OnScrollListener
{
    final FenriNoFragment fragment;

    FenriNoScrollListener(FenriNoFragment fenriNoFragment)
    {
        super();
        fragment = fenriNoFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            Intent intent = new Intent("scrollStateIdle");
            // A section jump in progress suppresses the idle broadcast and resets the jump state
            // instead, setting nextSectionId back to -1.
            if (fragment.scrollingToSection)
            {
                fragment.updateScrollTarget();
                fragment.nextSectionId = -1;
                fragment.scrollingToSection = false;
            }
            else
            {
                BroadcastSender.getInstance(MainActivity.getAppContext()).
                        sendBroadcast(intent);
            }
        }

        // Runs on every state change, not only on idle, so any page that is not a search result
        // drops its suggestions.
        if(!(fragment.getPageData() instanceof SearchResult))
        {
            fragment.clearSuggestions();
            fragment.onExit();
        }
    }

    /**
     * Called when the screen is scrolled.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.viewportPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        fragment.updateCurrentSection();

        // More than one section id gives CONTENT and anything else gives EMPTY, recomputed on
        // every scroll step.
        if (fragment.sectionIds.size() > 1)
        {
            ((MainActivity)MainActivity.getInstance()).getRibbon().setPageState(PageState.CONTENT);

        }
        else
        {
            ((MainActivity)MainActivity.getInstance()).getRibbon().setPageState(PageState.EMPTY);
        }

        // Forward the scroll to the page header unless scrolling to a section
        if (!fragment.scrollingToSection)
        {
            // A set pageFlag swallows exactly one scroll step for the ribbon and is then cleared.
            if(FenriNoFragment.pageFlag)
            {
                FenriNoFragment.pageFlag = false;
            }
            else
            {
                if(((MainActivity)MainActivity.getInstance()).getRibbon()!=null)
                {
                    ((MainActivity)MainActivity.getInstance()).getRibbon().onScroll(dy);
                }
            }
        }

        if (fragment.toolset != null)
        {
            // Only a positive dy clips the toolset container and raises the title container above
            // its siblings.
            if (dy > 0)
            {
                AppUtils.setClipRecursively(
                        fragment.toolset.getContainer(), Boolean.TRUE);
                fragment.container.bringChildToFront(
                        fragment.container.findViewById(R.id.PageTitleContainer));
            }
        }

        super.onScrolled(recyclerView, dx, dy);
    }
}
