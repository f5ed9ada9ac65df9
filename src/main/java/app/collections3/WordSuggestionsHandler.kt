/*
 * Shows search word suggestions in a row of TextViews and fills the shared carouselAdapter and
 * recentItems. CustomerCollectionView.collectionCount, guarded by collectionState, is raised by
 * each error and lowered by each success. A success result is drawn only when the count reaches
 * zero. Errors clear the shared lists and hide the suggestions row found in the current activity.
 */
package app.collections3

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import app.ui.AppUtils.carouselAdapter
import app.ui.AppUtils.recentItems
import app.ui.AppUtils.slotLabels
import search.SuggestionResult
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class WordSuggestionsHandler(val suggestionsView: ViewGroup, val query: String): ResponseHandler() {

    override fun onSuccess(msg: Message) {
        var count = 0
        // The decrement happens before the type check, so a message that is not a SuggestionResult
        // still uses up one count. For example, after two errors the count is 2. The first success
        // lowers it to 1 and returns without drawing. The next success lowers it to 0 and draws.
        synchronized(CustomerCollectionView.collectionState) {
            if (CustomerCollectionView.collectionCount > 0) {
                CustomerCollectionView.collectionCount--
            } else {
                CustomerCollectionView.collectionCount = 0
            }
            count = CustomerCollectionView.collectionCount
        }
        val suggestions = msg.obj
        if (!(suggestions is SuggestionResult)) {
            return
        }
        if (count > 0) {
            return
        }
        // With one or two suggestions every child is cleared and hidden. With zero or three or
        // more, every child is shown, blank for a non-empty query, otherwise with slotLabels[i].
        // slotLabels therefore needs at least one entry per child, and each child must be a
        // TextView.
        if (suggestions.suggestions.size == 1 || suggestions.suggestions.size == 2) {
            for (i in 0..(suggestionsView.childCount - 1)) {
                val wordSearch = suggestionsView.getChildAt(i) as TextView
                wordSearch.text = ""
                wordSearch.visibility = View.GONE
            }
        } else {
            for (i in 0..(suggestionsView.childCount - 1)) {
                val wordSearch = suggestionsView.getChildAt(i) as TextView
                if (query.isNotEmpty()) {
                    wordSearch.text = ""
                } else {
                    wordSearch.text = slotLabels[i] as CharSequence?
                }
                wordSearch.visibility = View.VISIBLE
            }
        }
        suggestions as SuggestionResult
        recentItems = suggestions.suggestions
        carouselAdapter.clear()
        // The break at index 2 caps the adapter and the labels at three entries. Five suggestions
        // fill indices 0 to 2, while recentItems still holds all five.
        for (i in 0..(recentItems.size - 1)) {
            carouselAdapter.add(recentItems.get(i))
            if (i < suggestionsView.childCount) {
                val wordSearch = suggestionsView.getChildAt(i) as TextView
                wordSearch.text = recentItems.get(i)
                wordSearch.visibility = View.VISIBLE
            }
            if (i == 2) {
                break
            }
        }
        // The row is shown whenever it has any children, even with zero suggestions.
        if (suggestionsView.childCount > 0) {
            suggestionsView.visibility = View.VISIBLE
            suggestionsView.alpha = 1.0f
        } else {
            suggestionsView.visibility = View.GONE
        }
        // Analytics receives the full recentItems list and its size, not only the three shown.
        AnalyticsEvents.showWordSearchSuggestions(recentItems.toTypedArray(), recentItems.size, query)
    }

    override fun onError(msg: Message) {
        synchronized(CustomerCollectionView.collectionState) {
            CustomerCollectionView.collectionCount++
        }
        carouselAdapter.clear()
        recentItems.clear()
        // The row is looked up by id in the current activity, not taken from suggestionsView. It
        // is hidden only inside the loop, so a row with no children keeps its visibility.
        var keywordRow = MainActivity.getCurrentActivity().findViewById<ViewGroup>(R.id.word_suggestions_view)
        for (i in 0..(keywordRow.childCount - 1)) {
            keywordRow.visibility = View.GONE
            val wordSearch = keywordRow.getChildAt(i) as TextView
            wordSearch.text = ""
            wordSearch.visibility = View.GONE
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
