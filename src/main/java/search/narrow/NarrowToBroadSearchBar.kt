/*
 * Runs a search bar that shows chosen search specs as bubbles in a horizontal strip ahead of a
 * text field, and keeps the strip's LinearLayout children in step with the selections held by
 * NarrowToBroadFragment. Construction focuses the field, opens the keyboard, attaches listeners
 * and adds a first bubble for the original search text. addSpecBubble appends a bubble tagged with
 * the item id. removeSpec, removeLastOrClearAll and clearAllSpecs take views away and then tell
 * the fragment to deselect. The companion lets the listener and task classes, each holding this
 * instance, reach the private state and actions.
 */
package search.narrow

import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.NarrowToBroadSearch.NarrowToBroadSearchBarEditText
import kotlin.concurrent.thread
import app.search.NarrowToBroadItem

class NarrowToBroadSearchBar(private val searchView: LinearLayout, private var originalSearchText: String, private val pageController: NarrowToBroadFragment) {
    /**
     * While this is false, addSpecBubble first adds the untagged original-text bubble. The
     * companion setter can turn it back to false.
     */
    private var specBubbleAdded = false
    /**
     * A 1000 ms value that the listener classes read only through getDelayMillis.
     */
    private val delayMillis = 1000L
    private val scrollContainer: HorizontalScrollView = searchView.findViewById(R.id.selected_specs_scroll_container)
    private val specsAndEditContainer: LinearLayout = searchView.findViewById(R.id.selected_specs_and_edit_text_container)
    private val selectedSpecsLayout: LinearLayout = searchView.findViewById(R.id.selected_specs_layout)
    private val searchEditText: NarrowToBroadSearchBarEditText = searchView.findViewById(R.id.search_term_edit_text)
    private val cancelView: TextView = searchView.findViewById(R.id.cancel_narrow_to_broad_search)

    /**
     * Every layer of the bar, from the outer view down to the field, gets its own
     * TouchInterceptListener instance. The original bubble is added last, after the field has its
     * controller.
     */
    init {
        searchEditText.requestFocus()
        scrollContainer.fullScroll(View.FOCUS_RIGHT)
        showKeyboard()
        searchView.setOnTouchListener(createTouchListener())
        scrollContainer.setOnTouchListener(createTouchListener())
        specsAndEditContainer.setOnTouchListener(createTouchListener())
        selectedSpecsLayout.setOnTouchListener(createTouchListener())
        searchEditText.setOnTouchListener(createTouchListener())
        searchView.findViewById<ImageView>(R.id.clear_all_narrow_to_broad_specs).setOnClickListener(createClearAllClickListener())
        cancelView.setOnClickListener(createCancelClickListener())
        searchEditText.setOnEditorActionListener(createEditorActionListener())
        searchEditText.addTextChangedListener(createTextWatcher())
        // Gives the custom field a reference back to this bar, so it can call public methods such
        // as removeLastOrClearAll.
        searchEditText.setNarrowToBroadSearchBarController(this)
        addOriginalSpecBubble()
    }

    private fun createEditorActionListener(): TextView.OnEditorActionListener {
        return SearchEditorActionListener(this)
    }

    private fun createBubbleClickListener(): View.OnClickListener {
        return RefreshClickListener(this)
    }

    private fun createSpecClickListener(narrowToBroadSearchItem: NarrowToBroadItem): View.OnClickListener {
        return ItemClickListener(this, narrowToBroadSearchItem)
    }

    private fun createTextWatcher(): TextWatcher {
        return QueryTextWatcher(this)
    }

    fun clearFocusAndRestoreMode() {
        MainActivity.getCurrentActivity().window.setSoftInputMode(34)
        searchEditText.clearFocus()
    }

    fun focusSearchField() {
        searchEditText.requestFocus()
        // Puts the cursor after the last character.
        searchEditText.setSelection(searchEditText.text.length)
        // After layout, the first post scrolls to the right edge and a nested post moves 10 dp
        // further, e.g. 20 px at density 2.0. An immediate fullScroll also runs below, without
        // waiting for layout.
        searchEditText.post {
            scrollContainer.fullScroll(View.FOCUS_RIGHT)
            searchEditText.post { scrollContainer.scrollBy((10 * AppUtils.getDensity()).toInt(), 0) }
        }
        scrollContainer.fullScroll(View.FOCUS_RIGHT)
        showKeyboard()
    }

    private fun refreshMainActivity() {
        (MainActivity.getCurrentActivity() as MainActivity).refresh()
    }

    private fun addOriginalSpecBubble() {
        // Clears typed text so the field starts empty next to the new bubble.
        searchEditText.text.clear()
        // The view is inflated with no parent, so its margins are set only after addView, once the
        // LinearLayout has given it LayoutParams that can be cast to MarginLayoutParams.
        val spec = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.narrow_to_broad_search_bar_spec, null) as LinearLayout
        spec.findViewById<TextView>(R.id.narrow_to_broad_spec_deselect_text_view).text = originalSearchText
        // No tag is set here, unlike item bubbles. removeSpec never matches this bubble, and a
        // click goes to RefreshClickListener.
        spec.setOnClickListener(createBubbleClickListener())
        spec.setOnTouchListener(createTouchListener())
        selectedSpecsLayout.addView(spec)
        val specParams = spec.layoutParams as ViewGroup.MarginLayoutParams
        // A gap of 5 dp, truncated by toInt, e.g. 5 × 2.75 = 13.75 gives 13 px.
        specParams.rightMargin = (5 * AppUtils.getDensity()).toInt()
        spec.layoutParams = specParams
        // The nested posts scroll only after the new bubble has been laid out: first to the right
        // edge, then 10 dp more to the right.
        spec.post {
            scrollContainer.fullScroll(View.FOCUS_RIGHT)
            spec.post {
                val searchBubbleIntroEnd = (10 * AppUtils.getDensity()).toInt()
                scrollContainer.scrollBy(searchBubbleIntroEnd, 0)
            }
        }
        specBubbleAdded = true
    }

    private fun clearAllSpecs() {
        // Blanks the text that addOriginalSpecBubble shows on its label.
        originalSearchText = ""
        // Goes from the last index down, so each removal leaves the indexes still to visit
        // unchanged.
        for (i in selectedSpecsLayout.childCount - 1 downTo 0) selectedSpecsLayout.removeView(selectedSpecsLayout.getChildAt(i))
        pageController.clearSelections()
    }

    private fun removeLastSpec() {
        // The only caller runs this with at least two children. The last child is then an item
        // bubble whose tag is read back as text and parsed, e.g. tag 42 gives "42" and then 42L.
        val spec = selectedSpecsLayout.getChildAt(selectedSpecsLayout.childCount - 1)
        val specId = spec.tag.toString()
        selectedSpecsLayout.removeView(spec)
        pageController.deselectById(specId.toLong())
    }

    private fun removeSpec(narrowToBroadSearchItem: NarrowToBroadItem) {
        // Scans from index 0 for the first bubble whose tag equals the item id. If no bubble
        // matches, both the views and the fragment stay unchanged.
        val numSpecs = selectedSpecsLayout.childCount
        if (numSpecs <= 0) return
        var i = 0
        while (i < numSpecs) {
            val spec = selectedSpecsLayout.getChildAt(i)
            if (spec.tag == narrowToBroadSearchItem.id) {
                selectedSpecsLayout.removeView(spec)
                pageController.deselectItem(narrowToBroadSearchItem)
                // Stops after one removal, since removeView shrinks childCount while numSpecs
                // keeps the old count.
                break
            }
            i++
        }
    }

    private fun createTouchListener(): View.OnTouchListener {
        return TouchInterceptListener(this)
    }

    private fun resetSearch() {
        pageController.openDynamicPage()
    }

    private fun showKeyboard() {
        val imm = MainActivity.getCurrentActivity()
            .getSystemService("input_method") as InputMethodManager
        // This is a toggle, so it flips the keyboard's current state rather than only showing it.
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY)
        // KeyboardAdjustTask runs on a new thread, and the refresh below goes ahead without
        // waiting for it.
        thread { KeyboardAdjustTask(this).invoke() }
        refreshMainActivity()
    }

    private fun createCancelClickListener(): View.OnClickListener {
        return SubmitClickListener(this)
    }

    private fun createClearAllClickListener(): View.OnClickListener {
        return ClearClickListener(this)
    }

    fun addSpecBubble(narrowToBroadSearchItem: NarrowToBroadItem) {
        // Keeps the untagged original-text bubble ahead of the first item bubble.
        if (!specBubbleAdded) addOriginalSpecBubble()
        val spec = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.narrow_to_broad_search_bar_spec, null) as LinearLayout
        // The label joins attribute and value, e.g. Colour and Red give "Colour: Red".
        spec.findViewById<TextView>(R.id.narrow_to_broad_spec_deselect_text_view).text =
            ("${narrowToBroadSearchItem.attributeName}: ${narrowToBroadSearchItem.valueName}")
        spec.setOnClickListener(createSpecClickListener(narrowToBroadSearchItem))
        spec.setOnTouchListener(createTouchListener())
        // removeSpec compares this tag with the item id, and removeLastSpec parses it back to a
        // Long.
        spec.tag = narrowToBroadSearchItem.id
        selectedSpecsLayout.addView(spec)
        val specParams = spec.layoutParams as ViewGroup.MarginLayoutParams
        specParams.rightMargin = (5 * AppUtils.getDensity()).toInt()
        spec.layoutParams = specParams
        spec.post {
            scrollContainer.fullScroll(View.FOCUS_RIGHT)
            spec.post {
                val searchBubbleIntroEnd = (10 * AppUtils.getDensity()).toInt()
                scrollContainer.scrollBy(searchBubbleIntroEnd, 0)
            }
        }
    }

    fun removeLastOrClearAll() {
        // With two or more children, only the last bubble is removed and its id deselected. With
        // exactly one, the strip is emptied, the original text is blanked and the fragment's
        // selections are cleared. With none, nothing happens.
        if (selectedSpecsLayout.childCount >= 2) removeLastSpec() else if (selectedSpecsLayout.childCount == 1) clearAllSpecs()
    }

    /**
     * Static entry points that the bar's Java listeners and tasks use on an instance.
     */
    companion object {
        @JvmStatic
        fun getDelayMillis(owner: NarrowToBroadSearchBar): Long = owner.delayMillis

        @JvmStatic
        fun getPageController(owner: NarrowToBroadSearchBar): NarrowToBroadFragment = owner.pageController

        @JvmStatic
        fun getSearchEditText(owner: NarrowToBroadSearchBar): NarrowToBroadSearchBarEditText = owner.searchEditText

        @JvmStatic
        fun getSearchView(owner: NarrowToBroadSearchBar): LinearLayout = owner.searchView

        @JvmStatic
        fun getSpecBubbleAdded(owner: NarrowToBroadSearchBar): Boolean = owner.specBubbleAdded

        /**
         * Passing false makes the next addSpecBubble re-add the original-text bubble before its
         * own.
         */
        @JvmStatic
        fun setSpecBubbleAdded(owner: NarrowToBroadSearchBar, added: Boolean) {
            owner.specBubbleAdded = added
        }

        /**
         * Affects only bubbles built afterwards; labels already shown keep their text.
         */
        @JvmStatic
        fun setOriginalSearchText(owner: NarrowToBroadSearchBar, text: String) {
            owner.originalSearchText = text
        }

        @JvmStatic
        fun invokeClearAllSpecs(owner: NarrowToBroadSearchBar) = owner.clearAllSpecs()

        @JvmStatic
        fun invokeRefreshMainActivity(owner: NarrowToBroadSearchBar) = owner.refreshMainActivity()

        @JvmStatic
        fun invokeRemoveSpec(owner: NarrowToBroadSearchBar, item: NarrowToBroadItem) = owner.removeSpec(item)

        @JvmStatic
        fun invokeResetSearch(owner: NarrowToBroadSearchBar) = owner.resetSearch()
    }
}
