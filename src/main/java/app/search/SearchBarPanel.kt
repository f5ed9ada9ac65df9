package app.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.flow.MisaNiaLink
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment
import com.drabetia.drabetia_carr_app.architecture.Panels.SearchPages.SearchBarEditText
import com.drabetia.drabetia_carr_app.data.Objects.Search.UnderstandSpecsFromSearchData
import com.google.android.flexbox.FlexboxLayout
import search.SearchResult
import java.util.Timer
import java.util.TimerTask

/**
 * The search bar in the title of a search results page: the search text, and the page's filter
 * links as bubbles in front of it (a tap on a bubble opens the page without that filter). Typing
 * asks for suggestions and a preview of the results after a short pause; Done runs the search and
 * opens its first result.
 */
class SearchBarPanel(
    private val titleContainer: ViewGroup?,
    private val misaNiaLinks: ArrayList<MisaNiaLink>,
    private val fragment: FenriNoFragment?,
    private val searchResult: SearchResult
) : ScrollHintCallback {
    private var rootContainer: ViewGroup? = null
    private var searchBarLayout: View? = null
    private var searchEditText: SearchBarEditText? = null
    private var clearButton: ImageView? = null
    private var cancelButton: RippleButton? = null
    private var filterLinksLayout: FlexboxLayout? = null
    private var defaultHint: String = ""
    private var searchTimerTask: TimerTask? = null
    private val searchTimer = sharedSearchTimer
    private var searchState: UnderstandSpecsFromSearchData? = null
    private val searchClickListener = View.OnClickListener { focusSearch() }
    private val touchListener = View.OnTouchListener { _: View, _: MotionEvent ->
        // Any touch on the bar turns the page stack's gestures off; the event goes on to the click
        // listeners.
        HorizontalStackView.gesturesEnabled = false
        false
    }

    /**
     * Builds the bar in the title container, or shows or hides it when it is already there.
     */
    fun bindSearchBar(visible: Boolean) {
        if (rootContainer == null && titleContainer != null) {
            LayoutInflater.from(titleContainer.context).inflate(R.layout.toolset_search_bar, titleContainer, true)
            rootContainer = titleContainer.findViewById(R.id.toolset_search_bar_root)
            searchBarLayout = titleContainer.findViewById(R.id.search_bar)
            searchEditText = titleContainer.findViewById(R.id.search_term_edit_text)
            clearButton = titleContainer.findViewById(R.id.clear_all_search_bar_contents)
            cancelButton = titleContainer.findViewById(R.id.cancel_search)
            defaultHint = searchEditText?.hint?.toString() ?: ""
            searchEditText?.setText(searchResult.searchTerm)
            searchEditText?.setCallback(this)
            // A tap into the field focuses it, and the field fills the bar: focus shows the suggestions.
            searchEditText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) focusSearch() }
            clearButton?.setOnClickListener { clearSearch() }
            cancelButton?.setClickRunnable(Runnable { cancelSearch() })
            // The filter links are laid out once the bar has its size.
            rootContainer?.viewTreeObserver?.addOnGlobalLayoutListener(SearchBarSetup(this))
        }
        rootContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Puts the page's own search term back in the field.
     */
    fun resetSearchText() {
        searchEditText?.setText(searchResult.searchTerm)
        refreshClearButton()
    }

    private fun links(): List<MisaNiaLink> {
        val state = searchState ?: return misaNiaLinks
        return misaNiaLinks + state.misaNiaLinks
    }

    /**
     * One bubble per filter link, in front of the search field.
     */
    private fun refreshFilterLinks() {
        val layout = filterLinksLayout ?: return
        for (i in layout.childCount - 1 downTo 0) {
            if (layout.getChildAt(i) !== searchEditText) {
                layout.removeViewAt(i)
            }
        }
        val inflater = LayoutInflater.from(layout.context)
        links().forEachIndexed { index, link ->
            val bubble = inflater.inflate(R.layout.filter_deselect_link, layout, false) as LinearLayout
            bubble.findViewById<TextView>(R.id.misaNiaText).text = link.linkText
            bubble.setOnClickListener { view -> deselectLink(link, view) }
            bubble.setOnTouchListener(touchListener)
            layout.addView(bubble, index)
        }
        refreshLayoutListener()
        refreshClearButton()
    }

    private fun deselectLink(link: MisaNiaLink, view: View) {
        val linkData = link.linkData ?: return
        fragment?.onLinkClicked(linkData, arrayListOf(linkData), view)
    }

    private fun refreshLayoutListener() {
        getScrollView()?.viewTreeObserver?.addOnGlobalLayoutListener(ScrollHeightAdjuster(this))
    }

    private fun getScrollView(): ScrollView? = filterLinksLayout?.parent as? ScrollView

    private fun refreshClearButton() {
        val hasText = searchEditText?.text?.isNotEmpty() == true
        clearButton?.visibility = if (hasText || links().isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private fun lineHeight(): Int = AppUtils.dpToPx(36.0f)

    /**
     * Asks for word suggestions and a preview of the results for the text typed.
     */
    private fun requestSuggestions(text: String, fromTyping: Boolean) {
        fragment?.trackEvent(text, text, false, text, System.currentTimeMillis(), if (fromTyping) "search bar" else "search bar refresh")
    }

    /**
     * Runs the search for the text entered; a search the user asked for opens its first result.
     */
    private fun dispatchSearch(searchClicked: Boolean, userEnteredText: String) {
        searchTimerTask?.cancel()
        searchTimerTask = null
        if (searchState != null) {
            refreshFilterLinks()
        }
        fragment?.trackEvent(userEnteredText, userEnteredText, searchClicked, userEnteredText, System.currentTimeMillis(), if (searchClicked) "enter key" else "search bar")
    }

    private fun focusSearch() {
        searchEditText?.requestFocus()
        val suggestions = MainActivity.getCurrentActivity().findViewById<ViewGroup?>(R.id.word_suggestions_view)
        suggestions?.visibility = View.VISIBLE
        for (i in 0 until (suggestions?.childCount ?: 0)) {
            suggestions!!.getChildAt(i).setOnClickListener { view -> pickSuggestion((view as TextView).text.toString()) }
        }
        val imm = MainActivity.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A tapped suggestion takes the place of the last word typed, followed by a space; a blank slot does nothing.
     */
    private fun pickSuggestion(word: String) {
        val text = searchEditText?.text?.toString() ?: ""
        if (word != "") {
            searchEditText?.setText(if (text.contains(" ")) "${text.substringBeforeLast(" ")} $word " else "$word ")
            searchEditText?.setSelection(searchEditText?.length() ?: 0)
        }
    }

    private fun clearSearch() {
        searchEditText?.setText("")
        searchEditText?.requestFocus()
        refreshClearButton()
    }

    private fun cancelSearch() {
        resetSearchText()
        dismissKeyboard()
        Thread { DelayedPageUpAction(this).invoke() }.start()
    }

    private fun dismissKeyboard() {
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().applicationContext)
            .sendBroadcast(Intent("dismissKeyboard"))
    }

    /**
     * Delete on an empty field takes off the last filter.
     */
    override fun onReset() {
        val last = links().lastOrNull() ?: return
        val view = filterLinksLayout ?: return
        deselectLink(last, view)
    }

    /**
     * Done on the keyboard runs the search.
     */
    override fun onClear() {
        dispatchSearch(true, searchEditText?.text?.toString() ?: "")
        dismissKeyboard()
    }

    /**
     * Typing waits for a short pause before asking for suggestions.
     */
    override fun onTextChanged(searchBarText: String) {
        searchTimerTask?.cancel()
        val task = HintUpdateTask(this, searchBarText)
        searchTimerTask = task
        searchTimer.schedule(task, SEARCH_DELAY_MS)
        refreshClearButton()
    }

    /**
     * The field lost focus: the suggestions are hidden.
     */
    override fun onRefresh() {
        MainActivity.getCurrentActivity().findViewById<ViewGroup?>(R.id.word_suggestions_view)?.visibility = View.GONE
    }

    /**
     * Static entry points that the bar's listeners and tasks use on an instance.
     */
    companion object {
        private const val SEARCH_DELAY_MS = 300L

        // One timer thread serves every bar.
        private val sharedSearchTimer = Timer(true)

        @JvmStatic
        fun getCancelButton(host: SearchBarPanel): RippleButton? = host.cancelButton

        @JvmStatic
        fun getFilterLinksLayout(host: SearchBarPanel): FlexboxLayout? = host.filterLinksLayout

        @JvmStatic
        fun setFilterLinksLayout(host: SearchBarPanel, layout: FlexboxLayout?) {
            host.filterLinksLayout = layout
        }

        @JvmStatic
        fun refreshLayoutListener(host: SearchBarPanel) = host.refreshLayoutListener()

        @JvmStatic
        fun getSearchEditText(host: SearchBarPanel): SearchBarEditText? = host.searchEditText

        @JvmStatic
        fun getDefaultHint(host: SearchBarPanel): String = host.defaultHint

        @JvmStatic
        fun getScrollView(host: SearchBarPanel): ScrollView? = host.getScrollView()

        @JvmStatic
        fun refreshClearButton(host: SearchBarPanel) = host.refreshClearButton()

        @JvmStatic
        fun requestSuggestions(host: SearchBarPanel, text: String, fromTyping: Boolean) = host.requestSuggestions(text, fromTyping)

        @JvmStatic
        fun setSearchTimerTask(host: SearchBarPanel, task: TimerTask?) {
            host.searchTimerTask = task
        }

        @JvmStatic
        fun getRootContainer(host: SearchBarPanel): ViewGroup? = host.rootContainer

        /**
         * Scroll area heights for four or more, three, two and at most one line of bubbles.
         */
        @JvmStatic
        fun getWideWidth(host: SearchBarPanel): Int = host.lineHeight() * 7 / 2

        @JvmStatic
        fun getMediumWidth(host: SearchBarPanel): Int = host.lineHeight() * 3

        @JvmStatic
        fun getNarrowWidth(host: SearchBarPanel): Int = host.lineHeight() * 2

        @JvmStatic
        fun getMinHeight(host: SearchBarPanel): Int = host.lineHeight()

        @JvmStatic
        fun refreshFilterLinks(host: SearchBarPanel) = host.refreshFilterLinks()

        @JvmStatic
        fun getSearchClickListener(host: SearchBarPanel): View.OnClickListener = host.searchClickListener

        @JvmStatic
        fun getSearchBarLayout(host: SearchBarPanel): View? = host.searchBarLayout

        @JvmStatic
        fun getTouchListener(host: SearchBarPanel): View.OnTouchListener = host.touchListener

        @JvmStatic
        fun dispatchSearchFrom(host: SearchBarPanel, searchClicked: Boolean, userEnteredText: String) =
            host.dispatchSearch(searchClicked, userEnteredText)

        @JvmStatic
        fun setSearchState(host: SearchBarPanel, state: UnderstandSpecsFromSearchData?) {
            host.searchState = state
        }
    }
}
