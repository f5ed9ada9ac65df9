/*
 * Receives word-suggestion responses and shows up to three of them in the word_suggestions_view
 * slots and the shared carousel adapter. A static counter on FenriNoFragment, guarded by its lock,
 * tracks outstanding requests. Each success counts it down by one, and only a response that leaves
 * it at zero redraws anything. Errors and warnings just clear the fragment's suggestions.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsEvents;
import app.container.PanelController;
import app.network.ResponseHandler;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import search.SuggestionResult;

/**
 * Suggestion response handler.
 */
class SuggestionsHandler extends ResponseHandler
{
    final FenriNoFragment fragment;
    final String query;

    SuggestionsHandler(FenriNoFragment fenriNoFragment, String searchString)
    {
        super();
        fragment = fenriNoFragment;
        query = searchString;
    }

    /**
     * Fired if there is no response from the server.
     */
    @Override
    public void onError(Message msg) {
        fragment.clearSuggestions();
    }

    /**
     * Sets the suggestions returned from the server.
     */
    @Override
    public void onSuccess(Message msg)
    {
        int fetchesRemaining;

        // Example: with pendingRequests at 2, the first success leaves 1 and is dropped, and the
        // second reaches 0 and redraws; a success that arrives at 0 keeps 0 and redraws.
        synchronized (FenriNoFragment.lock)
        {
            if (FenriNoFragment.pendingRequests > 0)
            {
                FenriNoFragment.pendingRequests--;
            }
            else
            {
                // never let the count go negative
                FenriNoFragment.pendingRequests = 0;
            }
            fetchesRemaining = FenriNoFragment.pendingRequests;
        }

        // Looked up on every success; its children are cast to TextView, so every child must be
        // one.
        ViewGroup suggestionsView =
                (ViewGroup)MainActivity.getInstance().findViewById(R.id.word_suggestions_view);

        if (msg.obj instanceof SuggestionResult)
        {
            // only redisplay once no server requests are outstanding
            if (fetchesRemaining == 0)
            {
                // With one or two suggestions, all slots are hidden first. They are refilled below
                // only when the current panel is a FenriNoFragment.
                if (((SuggestionResult)msg.obj).suggestions.size() == 1 ||
                        ((SuggestionResult)msg.obj).suggestions.size() == 2)
                {
                    for (int ii=0; ii<suggestionsView.getChildCount(); ii++)
                    {
                        TextView thisTV = ((TextView)suggestionsView.getChildAt(ii));
                        thisTV.setText("");
                        thisTV.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // For zero, three or more suggestions, every slot is made visible, showing its
                    // slot label when the query is empty and blank text otherwise, before the
                    // items overwrite the first slots.
                    for (int ii=0; ii<suggestionsView.getChildCount(); ii++)
                    {
                        TextView thisTV = ((TextView)suggestionsView.getChildAt(ii));
                        if (query.isEmpty())
                        {
                            thisTV.setText((CharSequence) AppUtils.slotLabels.get(ii));
                        }
                        else
                        {
                            thisTV.setText("");
                        }
                        thisTV.setVisibility(View.VISIBLE);
                    }
                }

                // The full suggestion list is kept in recentItems, while the carousel and the
                // slots below receive at most the first three.
                AppUtils.recentItems =
                        ((SuggestionResult)msg.obj).suggestions;
                AppUtils.carouselAdapter.clear();
                for (int aa=0; aa<AppUtils.recentItems.size(); aa++)
                {
                    AppUtils.carouselAdapter.add(AppUtils.recentItems.get(aa));
                    // The current panel is read again for each item, and slot aa is used directly,
                    // so the view needs at least as many children as the number of items shown.
                    PanelController flow =
                            ((MainActivity) MainActivity.getInstance()).getCurrentPanel();
                    if(flow != null && flow instanceof FenriNoFragment)
                    {
                        TextView thisTV = ((TextView) suggestionsView.getChildAt(aa));
                        thisTV.setText((CharSequence) AppUtils.recentItems.get(aa));
                        thisTV.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // When the current panel is not a FenriNoFragment, every slot is
                        // cleared and hidden again for each item.
                        for(int ii = 0; ii<suggestionsView.getChildCount(); ii++)
                        {
                            TextView thisTV = ((TextView)suggestionsView.getChildAt(ii));
                            thisTV.setText("");
                            thisTV.setVisibility(View.GONE);
                        }
                    }
                    // Breaking after index 2 caps the loop at three items: five suggestions add
                    // only items 0, 1 and 2 to the carousel and the slots.
                    if (aa == 2)
                        break;
                }
                // Analytics still receives every suggestion, not just the three shown, with each
                // element cast to String.
                String[] topHits = new String[AppUtils.recentItems.size()];

                for (int t=0; t<AppUtils.recentItems.size(); t++)
                {
                    topHits[t] = ((String) AppUtils.recentItems.get(t)).toString();
                }

                AnalyticsEvents.showWordSearchSuggestions(topHits,
                        AppUtils.recentItems.size(), query);
            }
        }
    } // onSuccess()

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

}
