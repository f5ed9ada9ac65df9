/*
 * Puts a search bar into a given FrameLayout, sends typed text on to a ToolsetTextListener, and
 * controls the bar's look, the soft keyboard, a shared word-suggestion row and the activity's
 * ribbon. Focus drives the state. When the field gains focus, the bar gets a yellow border and the
 * keyboard is forced open; on a CustomerCollectionView panel the suggestion row is also filled and
 * the ribbon hidden. Losing focus on that panel or on a MorePageView calls collapseSearch, which
 * restores the grey border, broadcasts "dismissKeyboard", hides the suggestions and shows the
 * ribbon again. The root starts invisible at zero alpha, so show or showWithAnimation has to run
 * before the bar can be seen.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvents
import app.client.MorePageView
import app.collections3.CustomerCollectionView
import app.container.PanelController
import app.search.ScrollHintCallback
import app.ui.AppUtils
import com.google.android.flexbox.FlexboxLayout
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.SearchPages.SearchBarEditText

/**
 * callback receives every text change. toolButtonsRootLayout is the parent that the layout is
 * inflated into, and it must hold every id looked up in init. hintText becomes the field's hint.
 */
class SearchToolset(private val callback: ToolsetTextListener,
                    toolButtonsRootLayout: FrameLayout,
                    hintText: String) : ScrollHintCallback {

    private val rootView: View
    private val searchBar: LinearLayout
    private val editText: SearchBarEditText
    private val clearButton: ImageView

    init {
        // Passing a root attaches the inflated layout to toolButtonsRootLayout, so the
        // findViewById calls below search that whole parent.
        MainActivity.getInstance().layoutInflater.inflate(R.layout.toolset_search_bar, toolButtonsRootLayout)
        rootView = toolButtonsRootLayout.findViewById(R.id.toolset_search_bar_root)
        searchBar = toolButtonsRootLayout.findViewById(R.id.search_bar)
        editText = toolButtonsRootLayout.findViewById(R.id.search_term_edit_text)
        clearButton = toolButtonsRootLayout.findViewById(R.id.clear_all_search_bar_contents)
        val selectedSpecsAndEditTextContainer : FlexboxLayout = toolButtonsRootLayout.findViewById(R.id.selected_specs_and_edit_text_container)

        // This object receives the field's text, clear and refresh callbacks through its
        // ScrollHintCallback overrides.
        editText.setCallback(this)
        editText.setHint(hintText)
        val activity = MainActivity.getInstance() as MainActivity
        if (activity.getCurrentPanel() is CustomerCollectionView &&
            editText != null) {
            // The visible-password variation keeps the text readable and usually turns off the
            // keyboard's own word suggestions, so the app's suggestion row is the only one shown
            // on this panel.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        // The bar stays hidden and fully transparent until show or showWithAnimation sets it
        // visible and fades alpha to 1.
        rootView.visibility = View.INVISIBLE
        rootView.alpha = 0f
        // Every part of the bar gets a click listener that focuses the field and calls
        // focusSearch, so a tap anywhere on the bar opens search.
        rootView.setOnClickListener(createClickListener())
        searchBar.setOnClickListener(createClickListener())
        selectedSpecsAndEditTextContainer.setOnClickListener(createClickListener())
        editText.setOnClickListener(createClickListener())
        // These touch listeners switch off HorizontalStackView gestures and return false, so the
        // touch is not consumed and still reaches the click listeners.
        toolButtonsRootLayout.setOnTouchListener(createTouchListener())
        searchBar.setOnTouchListener(createTouchListener())
        selectedSpecsAndEditTextContainer.setOnTouchListener(createTouchListener())
        editText.setOnTouchListener(createTouchListener())
        editText.onFocusChangeListener = createFocusListener()
        // Focus is requested again after clearing, so the field stays active for typing.
        clearButton.setOnClickListener {
            editText.setText("")
            editText.requestFocus()
        }
        val cancelSearchTextView = toolButtonsRootLayout.findViewById<RippleButton>(R.id.cancel_search)
        cancelSearchTextView.setClickRunnable(RippleStartRunnable(cancelSearchTextView, this))
        // Sets the clear button from whatever text the field already holds.
        updateClearButton()
    }

    /**
     * Switches the window to adjust-resize and fills each child of word_suggestions_view. An empty
     * field shows slotLabels[i]; otherwise recentItems[i] is shown, or a blank when there are
     * fewer recent items than slots. For example, with 3 slots, 2 recent items and the text "ca",
     * the slots read recent[0], recent[1] and "". The ribbon is then hidden and click handlers are
     * attached.
     */
    private fun showSuggestions() {
        MainActivity.getInstance().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val wordSuggestions = MainActivity.getInstance().findViewById<ViewGroup>(R.id.word_suggestions_view)
        wordSuggestions.alpha = 1f
        val suggestionCount = wordSuggestions.childCount
        if (suggestionCount > 0) {
            for (i in 0 until suggestionCount) {
                wordSuggestions.visibility = View.VISIBLE
                val view = wordSuggestions.getChildAt(i)
                // Each child of the suggestion row must be a TextView, or this cast throws.
                val gt = view as TextView
                if (editText.text.toString() == "") {
                    gt.text = AppUtils.slotLabels[i] as CharSequence?
                } else {
                    if (i < AppUtils.recentItems.size) {
                        gt.text = AppUtils.recentItems[i]
                    } else {
                        gt.text = ""
                    }
                }
                gt.visibility = View.VISIBLE
            }
        }

        val activity = MainActivity.getInstance() as MainActivity
        activity.hideRibbon()
        attachSuggestionClicks(editText)

    }

    /**
     * Replaces the click listener on every suggestion child, so repeated calls leave one handler
     * per child.
     */
    private fun attachSuggestionClicks(editText: SearchBarEditText?) {
        val wordSuggestions = MainActivity.getInstance().findViewById<ViewGroup>(R.id.word_suggestions_view)
        val suggestionCount = wordSuggestions.childCount
        if (suggestionCount > 0) {
            for (i in 0 until suggestionCount) {
                wordSuggestions.getChildAt(i).setOnClickListener { onSuggestionClicked(editText, it) }
            }
        }
    }

    /**
     * Swaps the last word for the tapped suggestion and adds a trailing space. With "red car" and
     * the item "carpet", lastIndexOf(" ") is 3, the text is cut to "red", and the result is "red
     * carpet ". Text with no space, such as "ca", becomes "carpet ". A blank slot does nothing.
     * The cursor is moved to the end.
     */
    private fun onSuggestionClicked(editText: SearchBarEditText?, view: View) {
        val itemString = (view as TextView).text.toString()

        val textBoxString = editText?.text.toString()
        if (itemString != "") {
            if (textBoxString.contains(" ")) {
                val cutoffString = textBoxString.substring(0, textBoxString.lastIndexOf(" "))
                editText?.setText("$cutoffString $itemString ")
            } else {
                editText?.setText("$itemString ")
            }
            editText?.setSelection(editText.length())
            // Logs the new text, the item's index in recentItems, and the full recent list. The
            // index is -1 when the tapped text came from slotLabels.
            AnalyticsEvents.trackWordSearchSuggestionClicked(editText?.text.toString(),
                AppUtils.recentItems.indexOf(itemString),
                AppUtils.recentItems.toTypedArray())
        }
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space and the bar does not reflow as
     * text appears or disappears.
     */
    private fun updateClearButton() {
        if (editText.text?.toString() != "") {
            clearButton.visibility = View.VISIBLE
        } else {
            clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs when the fade-in ends. Focusing the field fires onFocusChanged before the caller's
     * action runs.
     */
    private fun onFadeInEnd(owner: SearchToolset, action: (() -> Unit)?) {
        owner.editText.requestFocus()
        action?.invoke()
    }

    /**
     * Static entry points that let outside callers reach the private collapse, focus and field
     * members of a given instance.
     */
    companion object {
        @JvmStatic
        fun collapseSearchBar(owner: SearchToolset) {
            owner.collapseSearch()
        }

        @JvmStatic
        fun getEditText(owner: SearchToolset): SearchBarEditText {
            return owner.editText
        }

        @JvmStatic
        fun onFocusRequested(owner: SearchToolset) {
            owner.focusSearch()
        }
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        HorizontalStackView.gesturesEnabled = false
        return false
    }

    private fun createFocusListener(): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { v, hasFocus -> onFocusChanged(this, v, hasFocus) }
    }

    /**
     * On gaining focus, the bar is highlighted, the cursor moved to the end and the keyboard
     * forced open. On a CustomerCollectionView, SuggestionsFocusRunnable is also posted, the
     * ribbon hidden and suggestion clicks attached. On losing focus, only CustomerCollectionView
     * and MorePageView panels collapse. Other panels keep the yellow border.
     */
    private fun onFocusChanged(owner: SearchToolset, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            owner.searchBar.background = MainActivity.getInstance().resources.getDrawable(R.drawable.yellow_rectangular_border)
            owner.editText.setSelection(owner.editText.length())
            val imm =
                MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(owner.editText, InputMethodManager.SHOW_FORCED)

            val activity = MainActivity.getInstance() as MainActivity
            val panel : PanelController = activity.getCurrentPanel()
            if (hasFocus && panel is CustomerCollectionView) {
                // Posting to the content view runs the runnable on the UI thread, 400 ms after
                // this focus change has returned.
                MainActivity.getInstance().window.decorView.findViewById<ViewGroup>(android.R.id.content).postDelayed(SuggestionsFocusRunnable(owner), 400)
                val currentActivity = MainActivity.getInstance() as MainActivity
                currentActivity.hideRibbon()
                owner.attachSuggestionClicks(owner.editText)
                val inputManager =
                    MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(owner.editText, InputMethodManager.SHOW_FORCED)
                owner.searchBar.background = MainActivity.getInstance().resources.getDrawable(R.drawable.yellow_rectangular_border)
            }
        } else {
            val activity = MainActivity.getInstance() as MainActivity
            if (activity.getCurrentPanel() is CustomerCollectionView ||
                activity.getCurrentPanel() is MorePageView) {
                owner.collapseSearch()
                MainActivity.getInstance()
                    .findViewById<ViewGroup>(R.id.word_suggestions_view).visibility =
                    View.GONE
                val activity = MainActivity.getInstance() as MainActivity
                activity.getRibbon().animateVisibilityDelayed(true, 0)
            }
        }
    }

    /**
     * Each call builds a new listener, and every listener routes to onSearchClicked for this
     * instance.
     */
    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { v -> onSearchClicked(this, v) }
    }

    private fun onSearchClicked(owner: SearchToolset, v: View) {
        owner.editText.requestFocus()
        owner.focusSearch()
    }

    /**
     * Restores the idle look. The "dismissKeyboard" intent goes through LocalBroadcastManager, so
     * only receivers registered with it in this process get it. The ribbon is animated back with
     * no delay.
     */
    private fun collapseSearch() {
        searchBar.background = MainActivity.getInstance().resources.getDrawable(R.drawable.grey_rectangular_border)
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext)
        localBroadcastManager.sendBroadcast(Intent("dismissKeyboard"))

        MainActivity.getInstance()
            .findViewById<ViewGroup>(R.id.word_suggestions_view)
            .visibility = View.GONE

        val activity = MainActivity.getInstance() as MainActivity
        activity.getRibbon().animateVisibilityDelayed(true, 0)
    }

    /**
     * Suggestions appear only on a CustomerCollectionView. The keyboard and the yellow border
     * apply on every panel.
     */
    private fun focusSearch() {
        val activity = MainActivity.getInstance() as MainActivity
        if (activity.getCurrentPanel() is CustomerCollectionView) {
            showSuggestions()
        }

        val imm =
            MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        searchBar.background = MainActivity.getInstance().resources.getDrawable(R.drawable.yellow_rectangular_border)
    }

    private fun clearText(owner: SearchToolset) {
        owner.editText.setText("")
    }

    /**
     * Re-applies the field's current content. onRefresh uses this as the end action of its
     * fade-out.
     */
    private fun refreshText(owner: SearchToolset) {
        owner.editText.setText(owner.editText.text)
    }

    /**
     * Collapses only on a CustomerCollectionView. On other panels a clear leaves the bar as it is.
     */
    override fun onClear() {
        val activity = MainActivity.getInstance() as MainActivity
        if (activity.getCurrentPanel() is CustomerCollectionView) {
            collapseSearch()
        }
    }

    override fun onReset() {
    }

    /**
     * The bar becomes visible at once, at its current alpha. After a 200 ms delay it fades to 1
     * over 300 ms, about 500 ms in all, and then onFadeInEnd focuses the field and runs action.
     */
    fun showWithAnimation(action: (() -> Unit)?) {
        rootView.visibility = View.VISIBLE
        val owner = this
        rootView.animate()
            .alpha(1f)
            .setStartDelay(200)
            .setDuration(300)
            .withEndAction { onFadeInEnd(owner, action) }
    }

    /**
     * A zero-length animation sets full alpha. Unlike showWithAnimation, action runs right away
     * and the field is not focused.
     */
    fun show(action: (() -> Unit)?) {
        rootView.visibility = View.VISIBLE
        rootView.animate()
            .alpha(1f)
            .setDuration(0)
        action?.invoke()
    }

    /**
     * The text is cleared only when the 250 ms fade ends, so it stays in the field until then. The
     * analytics call records the cancel button as the reason.
     */
    fun hideWithAnimation() {
        rootView.visibility = View.INVISIBLE // ensure that it is invisible
        val owner = this
        rootView.animate()
            .alpha(0f)
            .setDuration(250)
            .withEndAction { clearText(owner) }
        AnalyticsEvents.hideActivitySearch("header cancel button")
    }

    /**
     * Replaces the text and returns the bar to its idle border and keyboard state. The suggestion
     * row and the ribbon are left untouched.
     */
    fun setSearchText(newText: String) {
        editText.setText(newText)
        searchBar.background = MainActivity.getInstance().resources.getDrawable(R.drawable.grey_rectangular_border)
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext)
        localBroadcastManager.sendBroadcast(Intent("dismissKeyboard"))
    }

    /**
     * Forwards each change before updating the clear button, so the listener sees the text first.
     */
    override fun onTextChanged(newText: String) {
        callback.onTextChanged(newText)
        updateClearButton()
    }

    /**
     * Does anything only on a CustomerCollectionView. collapseSearch runs at once, while the text
     * is re-applied after the 250 ms fade.
     */
    override fun onRefresh() {
        val activity = MainActivity.getInstance() as MainActivity
        if (activity.getCurrentPanel() is CustomerCollectionView) {
            // fade out and then re-apply the current text
            rootView.visibility = View.INVISIBLE
            val owner = this
            rootView.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction { refreshText(owner) }
            collapseSearch()
        }
    }

    private fun createTouchListener() : View.OnTouchListener {
        return View.OnTouchListener { view, event -> onTouch(view, event) }
    }
}
