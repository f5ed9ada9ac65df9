/*
 * Builds the popover that lets a signed-in user add the current resource to their collections or
 * remove it from them. The constructor inflates the layout, loads the three row icons and starts a
 * SaveCountTracker. A signed-in user gets the popover at once; anyone else first sees the login
 * screen, and its completion runs a PopoverDispatchAction for this content. A tapped row goes
 * through toggleCollection, which reads the model's isSelected flag, flips the row icon and sends
 * an add or delete request whose callback updates the model, the bookmark and saveState. Closing
 * through dismiss or onDismissed asks saveState to notify.
 */
package app.collections2

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import collections.CollectionList
import collections.CollectionSummary
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.popover.PopoverContent
import app.popover.PopoverViewController
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.authentication.AuthScreen
import app.authentication.AuthenticationPresenter
import app.ui.AppUtils
import androidx.core.content.res.ResourcesCompat

class AddToCollectionContent(
    private val resourceId: String,
    resourceFriendlyName: String,
    imageJsonText: String,
    private val resourceType: PageType,
    internal val model: CollectionList,
    val refreshModel: (List<() -> Unit>) -> Unit,
    private val shouldAnimate: Boolean,
    internal val callback: BookmarkControls
) : PopoverContent {

    /**
     * Assigned only in setupPopover, so dismiss and the row handlers that mark it busy throw if
     * they run before that.
     */
    lateinit var popoverController: PopoverViewController
    override var scrollView: ScrollView
    private var title: String = "Lists"
    /**
     * Holds only the collection rows. The trailing create row goes into the container but not into
     * this list, so onLayoutChanged never refreshes it.
     */
    private val rows = ArrayList<CollectionRow>()
    internal val cancelButton: RippleButton
    private val rowContainer: LinearLayout

    /**
     * Internal so the request callbacks can put the previous icon back when a save or removal
     * fails.
     */
    internal val shadedIcon: Drawable
    internal val unshadedIcon: Drawable
    private val plusIcon: Drawable

    /**
     * The request callbacks send recordSave and recordUnsave here, and both close paths ask it to
     * notify.
     */
    internal val saveState: SaveCountTracker

    init {
        val inflater = (MainActivity.getCurrentActivity() as MainActivity).layoutInflater
        scrollView = inflater.inflate(R.layout.collections_add_to_collection_popover, null) as ScrollView
        cancelButton = scrollView.findViewById<RippleButton>(R.id.available_collections_cancel_button)
        rowContainer = scrollView.findViewById<LinearLayout>(R.id.available_collections)
        shadedIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_bookmark_shaded, null) as Drawable
        unshadedIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.toolset_bookmark_unshaded, null) as Drawable
        plusIcon = ResourcesCompat.getDrawable(MainActivity.getAppResources(), R.drawable.plus_icon, null) as Drawable
        saveState = SaveCountTracker(resourceFriendlyName, imageJsonText)
        if (AppUtils.isUserAuthenticated()) {
            setupPopover()
        } else {
            // Without a session setupPopover is not called here; the login presenter's completion
            // runs this action instead.
            val dispatch: () -> Any? = PopoverDispatchAction(this)
            AuthenticationPresenter(AuthScreen.LOGIN, null, { invokeCallback(dispatch) }, "")
        }
    }

    private fun populateRows() {
        val rowCallback = createRefreshCallback()
        // Sorts the shared model list in place, so the new order stays in model.collections and
        // each row's index is its position after sorting.
        model.collections.sortWith(ByValueComparator())
        for ((index, entry) in model.collections.withIndex()) {
            val summary = entry
            // The icon follows the collection's isSelected flag: shaded means the collection
            // already holds the resource.
            val icon = if (summary.isSelected) shadedIcon else unshadedIcon
            // Every row gets the same callback, built once per populate.
            val row = CollectionRow(
                ExtensionHelpers.createViewModel(summary.name),
                summary.id,
                icon,
                index,
                rowCallback
            )
            rowContainer.addView(row)
            rows.add(row)
        }
        // The create row always comes after every collection row and uses CreatePopoverRowHandler
        // instead of the shared row callback.
        val plusRow = CollectionRow(
            ExtensionHelpers.createViewModel("Create a new list"),
            plusIcon,
            2,
            CreatePopoverRowHandler(this)
        )
        rowContainer.addView(plusRow)
    }

    private fun dismissOnCancel() {
        dismiss(true, "cancel button")
    }

    private fun createRefreshCallback(): (CollectionRow) -> Any? {
        val closeAction = ClosePopoverAction(this)
        return RowSelectionAction(this, closeAction)
    }

    private fun createResponseCallback(): CreateCollectionCallback {
        return CreateCollectionCallbackHandler(RefreshPopoverFunction(this), PopoverShowAction(this))
    }

    /**
     * Wraps the single completion in a list because refreshModel takes a batch of callbacks.
     */
    private fun refreshCollections(onDone: () -> Unit) {
        refreshModel(arrayListOf(onDone))
    }

    private fun showSaveToCollectionPopover(row: CollectionRow) {
        val createCallback = createResponseCallback()
        CreateCollectionPopover(popoverController, this, shouldAnimate, createCallback, "save to collection popover")
    }

    private fun rebuildRows() {
        // Removing the old views first keeps populateRows from appending a second copy of every
        // row.
        rowContainer.removeAllViews()
        rows.removeAll(AcceptAllPredicate.INSTANCE)
        populateRows()
        scrollView.invalidate()
    }

    private fun saveToCollection(summary: CollectionSummary, row: CollectionRow?, onDone: () -> Unit) {
        // The collection name sent to analytics is looked up from the row's id; with a null row or
        // no match, the logged name is empty.
        val selected = model.findCollection(row?.collectionId)
        val selectedName = selected?.name ?: ""
        AnalyticsEvents.saveToCollection(selectedName, resourceId, "save to collection popover")
        // SaveToCollectionCallback handles success and failure, and it runs onDone on every path.
        ServerRequests.addItemToCollection(
            resourceId,
            resourceType,
            summary.id,
            summary.name,
            summary.collectionType.toString(),
            summary.isReadOnly,
            SaveToCollectionCallback(summary, this, row, onDone)
        )
    }

    private fun applyContainerLayout() {
        // Spans the full screen width. onLayoutChanged applies it again so the container follows a
        // new screen width.
        val params = LinearLayout.LayoutParams(AppUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
        rowContainer.setLayoutParams(params)
    }

    private fun removeFromCollection(summary: CollectionSummary, row: CollectionRow, onDone: () -> Unit) {
        AnalyticsEvents.unsaveFromCollection(summary.name, resourceId, null)
        // The row's collectionId must be non-null, or the !! throws before any request is sent.
        ServerRequests.deleteCollectionItem(
            resourceId,
            row.collectionId!!,
            RemoveFromCollectionCallback(summary, this, row, onDone)
        )
    }

    private fun invokeCallback(tmp0: () -> Any?) {
        tmp0.invoke()
    }

    fun handleRowTap(row: CollectionRow, onDone: () -> Unit) {
        toggleCollection(row, onDone)
    }

    private fun removeRowUi(row: CollectionRow, summary: CollectionSummary, onDone: () -> Unit) {
        // The icon changes before the server answers, and RemoveFromCollectionCallback shades it
        // again if the removal fails.
        popoverController.markBusy()
        row.setIcon(unshadedIcon)
        if (summary.id != -1L) {
            removeFromCollection(summary, row, onDone)
        }
    }

    private fun saveRowUi(row: CollectionRow, summary: CollectionSummary, onDone: () -> Unit) {
        // Same early icon change as a removal; SaveToCollectionCallback unshades it again on
        // failure.
        popoverController.markBusy()
        row.setIcon(shadedIcon)
        saveToCollection(summary, row, onDone)
    }

    /**
     * Called from init only when the user is authenticated. It is public, and popoverController
     * stays unset until it runs.
     */
    fun setupPopover() {
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getCurrentActivity(), R.drawable.ripple_no_border))
        applyContainerLayout()
        populateRows()
        cancelButton.setClickRunnable { dismissOnCancel() }
        popoverController = PopoverViewController(this, shouldAnimate, true, "save to collection popover", "toolset")
    }

    private fun toggleCollection(row: CollectionRow, onDone: () -> Unit) {
        // The row's id is matched against the model again, so a row whose collection is not in the
        // model does nothing.
        val selected = model.findCollection(row.collectionId)
        if (selected != null) {
            // The choice follows the model's isSelected flag, not the row's icon: a selected
            // collection is removed and an unselected one is saved. Both run on the UI thread
            // because they change views.
            if (selected.isSelected) {
                MainActivity.getCurrentActivity().runOnUiThread { removeRowUi(row, selected, onDone) }
            } else {
                MainActivity.getCurrentActivity().runOnUiThread { saveRowUi(row, selected, onDone) }
            }
        }
    }

    fun refreshAndCallback(onDone: () -> Unit) {
        refreshCollections(onDone)
    }

    fun launchCreateNewCollectionPopover(row: CollectionRow) {
        showSaveToCollectionPopover(row)
    }

    fun rebuildRowsAction() {
        rebuildRows()
    }

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun getTitle(): String = title

    override fun onLayoutChanged() {
        applyContainerLayout()
        for (row in rows) {
            row.refresh()
        }
    }

    override fun dismiss(animated: Boolean, source: String) {
        // saveState is notified before the controller closes. onDismissed notifies it as well, so
        // both close paths report changes.
        saveState.notifyIfChanged()
        popoverController.dismiss(animated, source)
    }

    override fun onDismissed() {
        saveState.notifyIfChanged()
    }

}
