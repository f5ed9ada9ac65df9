/*
 * Shows a popover that lists, with shaded bookmark icons, each collection named in a
 * ResourceEntry's containingCollectionIds. The layout is inflated on the calling thread. Setup is
 * then posted to the UI thread, which wires the cancel button, adds one row for each id found in
 * the summary state and creates the PopoverViewController last. Rows share a
 * RenameCollectionAction built with this popover. Back, cancel, dismiss and onDismissed call
 * onUnsaveCancellation, while wrappedUiSucessUpdate closes the controller and then runs
 * uiSuccessUpdate.
 */
package app.collections2

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import collections.CollectionSaveState
import collections.ResourceEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.ui.AppUtils
import androidx.core.content.res.ResourcesCompat
import app.popover.PopoverContent
import app.popover.PopoverViewController
import java.io.InvalidObjectException

class UnsaveCollectionPopover(
        resourceFriendlyName: String,
        private val summaryModel: CollectionSaveState,
        val model: ResourceEntry,
        val notificationLauncher: SaveCountTracker,
        private val uiSuccessUpdate: () -> Any?,
        val uiFailureUpdate: () -> Any?,
        private val onUnsaveCancellation: () -> Any?
) : PopoverContent {

    companion object {
        /**
         * popoverViewController is created only at the end of this UI-thread runnable, so dismiss,
         * back and wrappedUiSucessUpdate must not run before it has finished.
         */
        private fun UnsaveCollectionPopover.setupOnUiThread() {
            val backgroundDrawable = ContextCompat.getDrawable(MainActivity.getCurrentActivity(), R.drawable.ripple_no_border)
            cancelButton.setButtonBackground(backgroundDrawable)
            cancelButton.setClickRunnable { onCancelClicked() }
            updateLayoutParams()
            populateCollections()
            popoverViewController = PopoverViewController(this, dismissible, true,
                "unsave from collection popover", "hidden tool button")
        }

        private fun UnsaveCollectionPopover.onCancelClicked() {
            dismiss(true, "cancel button")
        }

        @JvmStatic
        fun UnsaveCollectionPopover.wrappedUiSucessUpdate() {
            popoverViewController.dismiss(false, "")
            uiSuccessUpdate()
        }
    }

    lateinit private var popoverViewController: PopoverViewController
    override val scrollView: ScrollView = (MainActivity.getCurrentActivity() as MainActivity).layoutInflater.inflate(R.layout.collections_add_to_collection_popover, null) as ScrollView
    /**
     * The title includes the resource's friendly name, so "Report" gives "Unsave Report".
     */
    private val title = "Unsave $resourceFriendlyName"
    private val itemViews = ArrayList<CollectionRow>()
    private val dismissible = true

    val cancelButton = scrollView.findViewById<RippleButton>(R.id.available_collections_cancel_button)
    private val collectionsContainer = scrollView.findViewById<LinearLayout>(R.id.available_collections)
    private val bookmarkIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_bookmark_shaded, null) as Drawable

    init {
        MainActivity.getCurrentActivity().runOnUiThread { setupOnUiThread() }
    }

    private fun updateLayoutParams() {
        collectionsContainer.layoutParams = LinearLayout.LayoutParams(AppUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun populateCollections() {
        val action = RenameCollectionAction(this)
        // index comes from the id list, not from the rows added, so a skipped id leaves a gap. For
        // example, ids 4, 9 and 12 with 9 missing give rows at indexes 0 and 2.
        model.containingCollectionIds.forEachIndexed { index, id ->
            try {
                // A null lookup is turned into an InvalidObjectException so the catch below
                // handles it the same way as any other lookup failure.
                val customerResource = summaryModel.summaries.findById(id) ?: throw InvalidObjectException("The requested collection should exist!")
                val row = CollectionRow(customerResource.nameLiveData, id, bookmarkIcon, index, action)
                collectionsContainer.addView(row)
                itemViews += row
            } catch (e: InvalidObjectException) {
                // A missing collection is logged and skipped.
                FirebaseCrashlytics.getInstance().log("Failing to find customer collection when unsaving from collection id: $id")
            }
        }
    }

    /**
     * Unlike the manage popover, back never restores earlier content: it runs the cancellation
     * callback and closes the controller without a location.
     */
    override fun onBackPressed() {
        onUnsaveCancellation()
        popoverViewController.dismiss(false, "")
    }

    override fun getTitle(): String {
        return title
    }

    override fun onLayoutChanged() {
        updateLayoutParams()
        itemViews.forEach { it.refresh() }
    }

    /**
     * The cancellation callback runs before the controller is asked to close, whether the close
     * comes from the cancel button or from outside.
     */
    override fun dismiss(animated: Boolean, dismissLocation: String) {
        onUnsaveCancellation()
        popoverViewController.dismiss(animated, dismissLocation)
    }

    /**
     * This override does not call super.onDismissed; it only runs the cancellation callback.
     */
    override fun onDismissed() {
        onUnsaveCancellation()
    }
}
