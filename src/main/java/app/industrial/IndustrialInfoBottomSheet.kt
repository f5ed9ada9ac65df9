package app.industrial

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.analytics.AnalyticsEvents
import app.ui.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabetia.drabetia_carr_app.R

/**
 * Class that represents a BottomSheetDialog Fragment that renders the industrial information feed
 *
 * @param attributeName The name of the attribute
 * @param queryData Class that contains all the required data to query the industrial specs
 * @param resetViews A lambda function invoked when the data of the bottom sheet is reset
 */
class IndustrialInfoBottomSheet(
    private val attributeName: String,
    private val queryData: IndustrialSpecIndex,
    private val resetViews: () -> Unit
) : BottomSheetDialogFragment() {

    private var dismissView: Button? = null
    private var btnDismiss: View? = null

    /**
     * The view model closes the sheet through this callback. Passing true also logs a close-icon
     * analytics event.
     */
    val viewModel = AttributeFilterView(
        attributeName,
        queryData,
        ClearFilterAction(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The queries start with the sheet; onDestroyView's resetData cancels them.
        viewModel.applySelection()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Because the sheet is not hideable and opens expanded, swiping down cannot hide it. The
        // dismiss views close it instead.
        dialog.behavior.isHideable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    /**
     * Resets the data and UI for Industrial Bottom Sheet Dialog
     */
    private fun resetData(){
        viewModel.resetSelection()
        resetViews()
    }

    /**
     * Data is reset here and again in onDestroyView, so resetData runs twice on this path.
     */
    private fun dismissWrapper(isWebEnter: Boolean){
        if (isWebEnter){
            val entry = "close icon"
            val prevAfter = ""
            val prevBefore = ""
            val selection = ""
            AnalyticsEvents.closeSpecSnippet(attributeName, prevBefore, prevAfter, selection, entry, null)
        }
        resetData()
        dismiss()
    }

    private fun addEvent(views: ArrayList<View?>){
        views.forEach {
            // Null views are skipped, since findViewById may return none for the extra clickable
            // area.
            if(it != null){
                it.setOnClickListener { view ->
                    onDismissClicked(view)
                }

            }
        }
    }

    private fun onDismissClicked(view: View){
        dismissWrapper(true)
    }

    /**
     * Helper method to update the title with the right spec name and size
     * @param view The view corresponding to the title text view
     */
    private fun updateTitle(view: TextView){
        view.text = attributeName
        // The title is capped at 85% of the screen width. For example, a 1080 px screen gives 918
        // px.
        view.maxWidth = (AppUtils.getScreenWidth() * .85).toInt()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.industrial_information_scrolling_view, container, false)
        // The dialog from onCreateDialog already exists here. The !! operators throw if it or its
        // window is absent.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        // The cast throws if the view is missing or is not a Button.
        dismissView = view.findViewById<View>(R.id.dismiss_industrial_information_feed) as Button
        btnDismiss = view.findViewById(R.id.extra_clickable_area)
        val titleView = view.findViewById<TextView>(R.id.industrial_bottom_sheet_title)
        updateTitle(titleView)

        //Add listener to close bottom sheet
        addEvent(arrayListOf(dismissView, btnDismiss))

        view.findViewById<ComposeView>(R.id.industrial_information_list).setContent(FilterContentComposable(this))
        return view
    }

    override fun onDestroyView() {
        // Data is reset every time the view is destroyed, however the sheet was closed.
        resetData()
        super.onDestroyView()
    }

    companion object {
        /**
         * Closes the sheet for its view model's actions; true also logs the close-icon event.
         */
        @JvmStatic
        fun dismissInternal(sheet: IndustrialInfoBottomSheet, isWebEnter: Boolean) {
            sheet.dismissWrapper(isWebEnter)
        }
    }
}
